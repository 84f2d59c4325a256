/*
 * Collects image addresses and, on commit, hands them to the looping banner, which loads each page
 * through PictureUtils and converts the delay from milliseconds to whole seconds.
 */
package com.cloud.lashou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.banner.Banner;
import com.cloud.lashou.widget.banner.listener.OnBannerListener;
import com.cloud.lashou.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures given one by one by their addresses; commit() shows them and starts turning
 * the page every delay milliseconds.
 */
public class ImageSlideshow extends Banner {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final List<String> urls = new ArrayList<>();
    private int delay = 3000;

    public ImageSlideshow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImageTitle(String url) {
        urls.add(url);
    }

    /** Pixels between two dots. */
    public void setDotSpace(int dotSpace) {
        // Dot size and spacing are read only when the banner builds its dots, so they must be set
        // before commit.
        this.dotSpace = dotSpace;
    }

    /** A dot's size in pixels. */
    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(View v, int position) {
                // The position is the page's index in the address list, not the looping pager's
                // position.
                listener.onItemClick(v, position);
            }
        });
    }

    public void commit() {
        // Integer division truncates: 3000 ms gives 3 s, 2500 gives 2, and 500 gives 0, which
        // Banner.start raises to 1 s.
        setImages(urls).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView view, int position) {
                PictureUtils.showImageView(context, (String) path, view);
            }
        }).start(delay / 1000);
    }

    public void releaseResource() {
        // This only removes the pending page turn; playing stays set, so turning resumes after a
        // later touch ends or when the view is attached again.
        stopAutoPlay();
    }
}
