/*
 * Runs an endlessly looping pager. With several entries it holds count + 2 pages: a copy of the
 * last entry before the first, and a copy of the first after the last. Once scrolling stops on a
 * copy it jumps silently to the real page. A runnable that reposts itself turns one page per
 * delay; touches and detachment pause it. Callers set the entries and the loader, then call start,
 * which fixes count, installs a new adapter and rebuilds the dots.
 */
package com.cloud.lashou.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cloud.lashou.widget.banner.listener.OnBannerListener;
import com.cloud.lashou.widget.banner.loader.ImageLoaderInterface;
import com.cloud.lashou.widget.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An endlessly looping pager of the entries given to {@link #setImages}, rendered by an
 * {@link ImageLoaderInterface}. After {@link #start} it turns the page by itself every few
 * seconds, pausing while touched. With {@link #CIRCLE_INDICATOR}, the default style, a row of dots
 * at the bottom marks the current page; any other style shows no dots.
 */
public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public static final int CIRCLE_INDICATOR = 1;

    private static final int DEFAULT_DELAY_SECONDS = 3;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = CIRCLE_INDICATOR;
    private long delayMillis = DEFAULT_DELAY_SECONDS * 1000L;
    private boolean playing;
    /** The dots' size and the space between two of them, in pixels; 0 for the default. */
    protected int dotSize;
    protected int dotSpace;
    /**
     * Number of entries as of the last start; the adapter, the position mapping and the page
     * turning all read this, not images.size().
     */
    private int count;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Each run turns one page and reposts itself; with a single entry nothing is turned or
            // reposted.
            if (playing && count > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, delayMillis);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        // The indicator's ALIGN_BOTTOM rule refers to the pager by id, so the pager needs one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(this);

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_BOTTOM, viewPager.getId());
        indicator.setPadding(0, 0, 0, dp(8));
        addView(indicator, params);
    }

    private int dp(float value) {
        // Converts density-independent pixels to pixels; at a density of 2, dp(6) is 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    public Banner start() {
        return start(DEFAULT_DELAY_SECONDS);
    }

    /** Shows the entries and turns the page every delaySeconds seconds. */
    public Banner start(int delaySeconds) {
        // Delays under one second are raised to one, so start(0) turns the page every 1000 ms.
        delayMillis = Math.max(delaySeconds, 1) * 1000L;
        stopAutoPlay();
        count = images.size();
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setScrollable(count > 1);
        // With several entries the pager opens on position 1, the first real entry, which leaves
        // position 0 as the copy of the last entry to swipe back to.
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        buildIndicator();
        playing = true;
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Removing first keeps at most one page turn pending, however often touches and attaches
        // call this.
        removeCallbacks(autoPlay);
        if (playing && count > 1) {
            postDelayed(autoPlay, delayMillis);
        }
    }

    protected void stopAutoPlay() {
        removeCallbacks(autoPlay);
    }

    /** Index in the entry list of an adapter position; positions 0 and count + 1 repeat the ends. */
    private int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        // With count 3, positions 0 to 4 map to 2, 0, 1, 2, 0; adding count keeps the result
        // non-negative at position 0, where position - 1 is -1.
        return ((position - 1) % count + count) % count;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Dots are built only for the circle style with two or more entries; otherwise the row is
        // emptied and hidden, and page changes leave it alone.
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        if (indicator.getVisibility() != VISIBLE) {
            return;
        }
        int size = dotSize > 0 ? dotSize : dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half the space goes on each side of a dot, so neighbouring dots are dotSpace apart:
            // dotSpace 10 puts 5 px on each side, and the default 3 dp per side leaves 6 dp
            // between dots.
            params.leftMargin = params.rightMargin = dotSpace > 0 ? dotSpace / 2 : dp(3);
            indicator.addView(dot, params);
        }
        selectDot(0);
    }

    private void selectDot(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others translucent white; each dot gets a
            // new drawable on every page change.
            dot.setColor(i == realPosition ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handling this in dispatchTouchEvent makes the pause apply even when a child page
        // consumes the touch.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turning resumes after reattachment; before start, playing is false, so nothing is
        // posted.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator.getVisibility() == VISIBLE) {
            selectDot(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A copy page is swapped for its real twin only after scrolling comes to rest, and without
        // animation, so the jump is never seen.
        if (state != ViewPager.SCROLL_STATE_IDLE || count <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        // With count 3, resting on position 0 (the copy of the last) jumps to 3, and resting on 4
        // (the copy of the first) jumps to 1.
        if (current == 0) {
            viewPager.setCurrentItem(count, false);
        } else if (current == count + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With one entry or none no copies are needed, so 1 or 0 pages are offered.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // The real index is captured so a click reports the entry's place in the list, even on
            // a copy page.
            final int realPosition = toRealPosition(position);
            View page;
            if (imageLoader != null) {
                page = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(realPosition), page, realPosition);
            } else {
                page = new View(getContext());
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(v, realPosition);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
