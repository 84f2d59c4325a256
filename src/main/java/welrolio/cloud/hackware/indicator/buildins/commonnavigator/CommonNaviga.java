/*
 * Shows one title view per adapter entry in a row inside a horizontal scroll view. When a page is
 * selected, the position goes to the adapter's indicator, and after layout the row may be
 * recentred and up to two image markers slide under the chosen title. setAdapter must run first,
 * because a null adapter turns selection into a no-op. Scroll changes of the inner scroll view are
 * passed to one optional listener.
 */
package welrolio.cloud.hackware.indicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import welrolio.cloud.hackware.indicator.buildins.commonnavigator.abs.CommonNavigaAdapter;
import welrolio.cloud.hackware.indicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A row of titles, one for each page, in a horizontal scroll view. A selected page moves the image
 * indicators under its title and, with pivot scroll on, scrolls its title to the middle.
 */
public class CommonNaviga extends FrameLayout {

    /**
     * Receives the inner scroll view's new horizontal and vertical offsets; the old offsets are
     * not passed on.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t);
    }

    private final HorizontalScrollView mScrollView;
    private final LinearLayout titles;
    private CommonNavigaAdapter adapter;
    /**
     * Replaced on every setAdapter and may become null, in which case selection skips it.
     */
    private IPagerIndicator indicator;
    private ImageView imgIndicator;
    private ImageView imgIndicator2;
    private boolean enablePivotScroll;
    private OnScrollChangedListener onScrollListener;

    public CommonNaviga(Context context) {
        super(context);
        // The anonymous subclass is the hook for scroll changes. It calls super first, then
        // reports to whichever listener is set at that moment, so a listener set later still takes
        // effect.
        mScrollView = new HorizontalScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollListener != null) {
                    onScrollListener.onScrollChanged(l, t);
                }
            }
        };
        mScrollView.setHorizontalScrollBarEnabled(false);
        titles = new LinearLayout(context);
        // The title row wraps its content width so it can grow wider than the scroll view and be
        // scrolled; onPageSelected uses this width to bound the maximum scroll.
        mScrollView.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigaAdapter adapter) {
        this.adapter = adapter;
        // Old titles are removed first, so a second setAdapter replaces the row instead of
        // appending to it.
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView(adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
    }

    public void onPageSelected(final int position) {
        // Positions outside the built titles are ignored, and so is every position before
        // setAdapter.
        if (adapter == null || position < 0 || position >= titles.getChildCount()) {
            return;
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // Posted so the title's position and width are read after pending layout; straight after
        // setAdapter the new titles may still have zero size.
        post(new Runnable() {
            @Override
            public void run() {
                View title = titles.getChildAt(position);
                if (title == null) {
                    return;
                }
                int centre = title.getLeft() + title.getWidth() / 2;
                // With pivot scroll off, the current offset is kept and the markers are placed
                // relative to it.
                int scrollX = mScrollView.getScrollX();
                if (enablePivotScroll) {
                    int maxScrollX = Math.max(0, titles.getWidth()
                            - (mScrollView.getWidth() - mScrollView.getPaddingLeft() - mScrollView.getPaddingRight()));
                    // Centres the title in the scroll view, clamped to 0..maxScrollX. Example:
                    // with a 300 px view, no padding and titles 1000 px wide, maxScrollX is 700; a
                    // title centred at 900 wants 900 - 150 = 750 and gets 700.
                    scrollX = Math.max(0, Math.min(centre - mScrollView.getWidth() / 2, maxScrollX));
                    mScrollView.smoothScrollTo(scrollX, 0);
                }
                for (ImageView img : new ImageView[]{imgIndicator, imgIndicator2}) {
                    if (img != null) {
                        // Shifts each marker by the title centre minus the scroll offset, less
                        // half the marker width: centre 900, scroll 700 and a 40 px marker give
                        // 180. The target scroll is used rather than the animated one, so the
                        // markers land where the row settles.
                        img.setTranslationX(centre - scrollX - img.getWidth() / 2f);
                    }
                }
            }
        });
    }

    public HorizontalScrollView getmScrollView() {
        return mScrollView;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    /** The titles move with the selected page alone, not with a page being dragged. */
    public void setFollowTouch(boolean followTouch) {
    }

    public void setImgIndicator(ImageView imgIndicator) {
        this.imgIndicator = imgIndicator;
    }

    public void setImgIndicator2(ImageView imgIndicator2) {
        this.imgIndicator2 = imgIndicator2;
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
