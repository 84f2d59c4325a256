/*
 * Three-image gallery with one large left image beside two stacked square images, sized from the
 * screen width when it is inflated. resize derives pixel sizes from 15dp side gaps and a 5dp
 * spacing, splitting the remaining width 257:83 between the left and right columns. setGallery
 * loads the first three URLs with 8dp rounded corners, and setMoreText toggles the caption on the
 * "more" overlay.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;

import java.util.List;

public class ImageGalleyLayout extends LinearLayout {
    private TextView tvMore;
    private View more;
    private ImageView ivLeft;
    private ImageView ivTop;
    private ImageView ivBottom;

    public ImageGalleyLayout(Context context) {
        super(context);
        init(null);
    }

    public ImageGalleyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageGalleyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_view_card_it_gallery_image, this, true);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        ivBottom = (ImageView) findViewById(R.id.iv_bottom);
        tvMore = (TextView) findViewById(R.id.tv_more);
        more = findViewById(R.id.fl_more);
        resize();
    }

    /**
     * Worked example at density 3 and 1080px width: gap 45, spacing 15, usable width 975. The
     * right squares are 975×83/340 ≈ 238px, the left width is 736px, and the left height is
     * 238×2+15 ≈ 491px, which also becomes this view's own height.
     */
    public void resize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        float itemWidthRight = (displayMetrics.widthPixels - gap - gap - width) * 83f / 340f;
        float itemHeightRight = itemWidthRight;
        float itemWidthLeft = (displayMetrics.widthPixels - gap - gap - width) * 257f / 340f;
        float itemHeightLeft = itemHeightRight * 2f + width;
        LayoutParams params = (LayoutParams) getLayoutParams();
        // Before the view is attached it has no layout params, so new ones are created; the width
        // is then forced to match the parent in either case.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        params.width = LayoutParams.MATCH_PARENT;
        params.height = (int) itemHeightLeft;
        setLayoutParams(params);
        LayoutParams paramsLeft = new LayoutParams((int) itemWidthLeft, (int) itemHeightLeft);
        LayoutParams paramsRight = new LayoutParams((int) itemWidthRight, (int) itemHeightRight);
        ivLeft.setLayoutParams(paramsLeft);
        ivTop.setLayoutParams(paramsRight);
        // The bottom image keeps the params from its layout, while the "more" frame gets the same
        // square size as the top image.
        more.setLayoutParams(paramsRight);
    }

    public void setMoreText(String txt) {
        // Null or empty text hides the caption instead of showing a blank one.
        if (TextUtils.isEmpty(txt)) {
            tvMore.setVisibility(GONE);
            return;
        }
        tvMore.setText(txt);
        tvMore.setVisibility(VISIBLE);
    }

    public void setGallery(List<String> gallery) {
        // Fewer than three URLs loads nothing and leaves the current images in place; entries
        // beyond the third are ignored.
        if (gallery != null && gallery.size() >= 3) {
            PictureUtils.showImageViewToRoundedCorners(getContext(), gallery.get(0), ivLeft, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            PictureUtils.showImageViewToRoundedCorners(getContext(), gallery.get(1), ivTop, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            PictureUtils.showImageViewToRoundedCorners(getContext(), gallery.get(2), ivBottom, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        }
    }
}
