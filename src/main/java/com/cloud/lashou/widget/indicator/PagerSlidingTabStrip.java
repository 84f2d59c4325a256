/*
 * Builds one text tab per adapter page inside a scrolling row and keeps the row in step with a
 * ViewPager. setViewPager attaches a page listener and an adapter observer, and these rebuild or
 * restyle the tabs. While the pager scrolls, PageListener stores the current page and offset.
 * Those values drive the strip's scroll position, the zoom of the two tabs involved, and the
 * indicator that onDraw interpolates between them. Page events go on to an optional delegate, and
 * tab taps are split into single and double clicks.
 */
package com.cloud.lashou.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles bound to a ViewPager. The titles come from the adapter's page titles, a
 * tap on a title switches to its page, and an indicator under the titles follows the scrolling
 * pager. An optional bitmap is drawn centred under the selected title as the indicator line.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnPagerTitleItemClickListener {
        void onSingleClickItem(int position);

        void onDoubleClickItem(int position);
    }

    /**
     * Time in milliseconds within which a second tap on the same tab counts as a double click.
     */
    private static final long DOUBLE_CLICK_TIME = 400;

    protected final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    /**
     * Rebuilds the tabs whenever the observed adapter reports a data change.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnPagerTitleItemClickListener titleItemClickListener;
    private ViewPager pager;
    private PagerAdapter observedAdapter;

    /**
     * The adapter's count at the last rebuild. It bounds every child lookup below.
     */
    protected int tabCount;
    /**
     * The left-hand page of the current scroll; currentPositionOffset is the fraction from 0 to 1
     * scrolled toward the next page. selectedPosition is only the last selected page and picks the
     * text colour.
     */
    private int currentPosition;
    protected int selectedPosition;
    private float currentPositionOffset;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private float indicatorHeight;
    private float underlineHeight;
    private final int dividerPadding;
    private final int dividerWidth;
    private final int tabPadding;
    private final int scrollOffset;
    private boolean shouldExpand;
    private boolean indicatorFollowText;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int tabBackgroundResId;
    private float zoomMax;
    private Bitmap underBitmap;

    /**
     * The last scroll target, so a repeated request for the same place skips scrollTo.
     */
    private int lastScrollX;
    /**
     * -1 means no tap is waiting to become a double click.
     */
    private int lastClickPosition = -1;
    private long lastClickTime;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Fill viewport stretches the tab row to at least the strip's width, which expanded tabs
        // need. Drawing is turned on because the indicator is painted in onDraw.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sizes are given in dp and sp and converted to pixels once, here.
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = (int) dp(12);
        dividerWidth = (int) dp(1);
        tabPadding = (int) dp(20);
        scrollOffset = (int) dp(52);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // The pager must already have its adapter, because the tab count and titles are read from
        // it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Listeners on an earlier pager and adapter are removed first, so only the newest pager
        // drives this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        this.pager = pager;
        observedAdapter = pager.getAdapter();
        observedAdapter.registerDataSetObserver(adapterObserver);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        titleItemClickListener = listener;
    }

    /** Rebuilds the titles from the pager's adapter. */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // This reads pager, so it must only run after setViewPager; tab taps depend on pager in
        // the same way.
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A missing title shows as an empty tab.
            addTab(i, title == null ? "" : title);
        }
        // The pager's item is clamped into the tab range. For example, item 5 with 3 tabs gives 2,
        // and an empty adapter gives 0.
        currentPosition = selectedPosition = Math.min(pager.getCurrentItem(), Math.max(tabCount - 1, 0));
        currentPositionOffset = 0;
        updateTabStyles();
        // Tab edges are known only after layout, so the scroll to the current tab waits for the
        // next layout pass. The listener removes itself, so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        tabsContainer.addView(tab, position);
    }

    private void onTabClick(int position) {
        long now = System.currentTimeMillis();
        // A second tap on the same tab within the window is a double click: it tells the listener
        // but leaves the page unchanged. Resetting lastClickPosition to -1 makes a third quick tap
        // a single click again. For example, taps at 0, 300 and 500 ms on one tab give single,
        // double, single.
        boolean doubleClick = position == lastClickPosition && now - lastClickTime < DOUBLE_CLICK_TIME;
        lastClickPosition = doubleClick ? -1 : position;
        lastClickTime = now;
        if (doubleClick) {
            if (titleItemClickListener != null) {
                titleItemClickListener.onDoubleClickItem(position);
            }
            return;
        }
        pager.setCurrentItem(position);
        if (titleItemClickListener != null) {
            titleItemClickListener.onSingleClickItem(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Expanded tabs share the width equally and drop their side padding. Otherwise each
            // tab wraps its text, with tabPadding on each side.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
            tab.setBackgroundResource(tabBackgroundResId);
            // tabTextSize is already in pixels.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
        }
        // Restyling also reapplies the scale, because zoom depends on the scroll state.
        applyZoom();
        invalidate();
    }

    private void applyZoom() {
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Only the current tab and the next one are zoomed, in proportion to how close the
            // pager is to each. With zoomMax 0.2, position 1 and offset 0.25, tab 1 scales to
            // 1.15, tab 2 to 1.05, and all others stay at 1.
            float fraction = 0;
            if (i == currentPosition) {
                fraction = 1 - currentPositionOffset;
            } else if (i == currentPosition + 1) {
                fraction = currentPositionOffset;
            }
            float scale = 1 + zoomMax * fraction;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabCount) {
            return;
        }
        // The target keeps the tab scrollOffset pixels from the left edge, except the first tab at
        // rest, which stays flush left. For example, a tab whose left edge is at 300 px, with
        // offset 0 and scrollOffset 156 px, scrolls the strip to 144.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /** Width of the title text of the tab, scaled as drawn. */
    protected float textWidth(TextView tab) {
        return tab.getPaint().measureText(tab.getText().toString()) * tab.getScaleX();
    }

    /** Left and right edges of the indicator under the given tab. */
    private void indicatorEdges(int position, float[] out) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorFollowText) {
            float centre = (left + right) / 2f;
            // The text width is capped at the tab width, so a long title never makes the indicator
            // wider than its tab.
            float half = Math.min(textWidth(tab), right - left) / 2f;
            left = centre - half;
            right = centre + half;
        }
        out[0] = left;
        out[1] = right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        float[] edges = new float[2];
        indicatorEdges(currentPosition, edges);
        float lineLeft = edges[0];
        float lineRight = edges[1];
        // Between pages the edges move linearly toward the next tab's edges. With offset 0.5,
        // moving from edges 0 and 100 to edges 100 and 260, the line runs from 50 to 180.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            indicatorEdges(currentPosition + 1, edges);
            lineLeft = currentPositionOffset * edges[0] + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * edges[1] + (1f - currentPositionOffset) * lineRight;
        }

        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // The bitmap sits at the bottom at its own height, centred on the indicator. It is
        // stretched to the indicator's width when following the text; otherwise it is at most that
        // wide.
        if (underBitmap != null && !underBitmap.isRecycled()) {
            float maxWidth = lineRight - lineLeft;
            float width = indicatorFollowText ? maxWidth : Math.min(underBitmap.getWidth(), maxWidth);
            float bitmapHeight = underBitmap.getHeight();
            float centre = (lineLeft + lineRight) / 2f;
            canvas.drawBitmap(underBitmap, null,
                    new RectF(centre - width / 2f, height - bitmapHeight, centre + width / 2f, height), bitmapPaint);
        }

        // The underline spans the whole tab row. It is drawn after the indicator and the bitmap,
        // so it lies over them where they overlap.
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // One divider follows each tab except the last, inset by dividerPadding at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /** Text bounds of the tab's title in this view's content coordinates. */
    protected Rect titleBounds(int position) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        Paint.FontMetrics fm = tab.getPaint().getFontMetrics();
        float textHeight = (fm.descent - fm.ascent) * tab.getScaleY();
        float halfWidth = textWidth(tab) / 2f;
        float centreX = (tab.getLeft() + tab.getRight()) / 2f;
        float centreY = (tab.getTop() + tab.getBottom()) / 2f;
        // The edges are cast to int, which drops the fractional part.
        return new Rect((int) (centreX - halfWidth), (int) (centreY - textHeight / 2f),
                (int) (centreX + halfWidth), (int) (centreY + textHeight / 2f));
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Events for pages that have no tab are ignored.
            if (tabCount == 0 || position >= tabCount) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The strip scrolls by the same fraction of the current tab's width as the pager has
            // scrolled of its page.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            applyZoom();
            invalidate();
            // The delegate gets each event after the strip has updated itself.
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // At rest the strip snaps to the current tab and drops any fractional offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Only the text colours depend on the selection; zoom and the indicator follow the
            // scroll.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * The colour is looked up from resources before it is stored.
     */
    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    /**
     * Heights passed to these setters are in pixels.
     */
    public void setIndicatorHeight(float indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorinFollowerTv(boolean followText) {
        this.indicatorFollowText = followText;
        invalidate();
    }

    public void setUnderBitmap(Bitmap bitmap) {
        this.underBitmap = bitmap;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTextColor = textColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    /** The selected title is drawn (1 + zoomMax) times its normal size; 0 turns zooming off. */
    public void setZoomMax(float zoomMax) {
        // Applied to the tabs at once, using the current scroll position and offset.
        this.zoomMax = zoomMax;
        applyZoom();
    }
}
