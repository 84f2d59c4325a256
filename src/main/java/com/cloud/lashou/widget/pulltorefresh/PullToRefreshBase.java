/*
 * Handles the drag gesture of a pull-to-refresh container and the refresh state around it. Touches
 * pass through onInterceptTouchEvent and onTouchEvent into checkDragStart, which decides whether a
 * vertical drag starts a pull at the top or bottom edge of the inner view. pullTo then scrolls
 * this layout by half the finger distance. On release, startRefresh holds the indicator open and
 * calls the listener, or smoothScrollTo returns it. The caller must end each refresh with
 * onRefreshComplete or onLoadComplete: while mRefreshing is set, touches are either all swallowed
 * or all passed through, and no new pull can start.
 */
package com.cloud.lashou.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.utils.DensityUtil;

/**
 * Vertical container holding a header indicator, the refreshable view and a footer indicator.
 * The indicators sit outside the visible area (negative padding) and are revealed by scrolling
 * this layout while the user drags past the top or bottom of the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Finger distance is divided by this, so a 100 px drag scrolls 50 px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Height of each indicator, and the scroll distance a pull must reach for a release to
     * refresh.
     */
    private static final int INDICATOR_HEIGHT_DP = 60;

    /**
     * PULL_FROM_START allows only pull-down refresh, BOTH also allows pull-up loading, and
     * DISABLED ignores all touches.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorSize;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    /**
     * When true, touches during a refresh go to the inner view; when false, this layout swallows
     * them.
     */
    private boolean mScrollingWhileRefreshing = true;
    /**
     * Gates pull-up loading; set by onLoadComplete and set back to true by each pull-down refresh.
     */
    private boolean mCanLoadMore = true;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    /**
     * Which edge the current drag pulls: true for the header (negative scroll), false for the
     * footer (positive scroll).
     */
    private boolean mPullingStart;
    private float mInitialX;
    /**
     * Drag origin; moved to the point where the drag starts, so the pull begins at zero.
     */
    private float mInitialY;
    private ValueAnimator mAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mIndicatorSize = DensityUtil.dip2px(context, INDICATOR_HEIGHT_DP);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, "下拉刷新");
        mFooter = createIndicator(context, Gravity.CENTER_HORIZONTAL | Gravity.TOP, "上拉加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView is used because PullToRefreshScrollView overrides addView to forward
        // children into its ScrollView; calling the superclass version directly keeps these three
        // children in this layout.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorSize));
        // Zero height with weight 1 gives the inner view all the space left between the two
        // indicators.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorSize));
        // Negative padding places the header just above and the footer just below the visible
        // area; a scroll of minus or plus mIndicatorSize brings one of them fully into view.
        setPadding(0, -mIndicatorSize, 0, -mIndicatorSize);
    }

    /**
     * Called from the base constructor before the subclass constructor body runs, so
     * implementations cannot rely on subclass fields being set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView createIndicator(Context context, int gravity, String text) {
        TextView indicator = new TextView(context);
        int padding = mIndicatorSize / 3;
        indicator.setPadding(0, padding, 0, padding);
        indicator.setGravity(gravity);
        indicator.setTextColor(Color.GRAY);
        indicator.setTextSize(14);
        indicator.setText(text);
        return indicator;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        // null counts as DISABLED; disabling outside a refresh snaps any revealed indicator back
        // at once, without animation.
        mMode = mode == null ? Mode.DISABLED : mode;
        if (mMode == Mode.DISABLED && !mRefreshing) {
            scrollTo(0, 0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshing = allowScrollingWhileRefreshing;
    }

    /** Ends the running refresh and hides the indicator again. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        // Animates back to scroll 0, hiding whichever indicator was held open.
        smoothScrollTo(0);
    }

    /** Ends the running refresh; canLoadMore decides whether pulling up still loads more. */
    public void onLoadComplete(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        onRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mRefreshing) {
            return !mScrollingWhileRefreshing;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mInitialY = event.getY();
                // Each new gesture starts undecided; only a later MOVE can turn it into a pull.
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true once a pull has started takes the rest of the gesture from the inner
        // view, which receives CANCEL, and later events come to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mRefreshing) {
            return !mScrollingWhileRefreshing;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mInitialY = event.getY();
                // Claiming DOWN here, which is reached when no child took it, keeps MOVE and UP
                // events coming to this layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (mBeingDragged) {
                    pullTo(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // A release at or beyond the indicator height refreshes, provided a listener
                    // is set; otherwise the indicator slides back. With a 120 px indicator, a
                    // release at scroll -130 refreshes and one at -90 springs back.
                    if (Math.abs(getScrollY()) >= mIndicatorSize && mOnRefreshListener != null) {
                        startRefresh();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkDragStart(MotionEvent event) {
        if (mBeingDragged) {
            return;
        }
        float dy = event.getY() - mInitialY;
        // A drag starts only after moving more than the touch slop vertically and more vertically
        // than horizontally; for example, dy 20 with dx 25 counts as horizontal and is ignored.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(event.getX() - mInitialX)) {
            return;
        }
        // canScrollVertically(-1) being false means the inner view is at its top, so a downward
        // drag pulls the header.
        if (dy > 0 && !mRefreshableView.canScrollVertically(-1)) {
            mPullingStart = true;
            mBeingDragged = true;
        } else if (dy < 0 && mMode == Mode.BOTH && mCanLoadMore && !mRefreshableView.canScrollVertically(1)) {
            mPullingStart = false;
            mBeingDragged = true;
        }
        if (mBeingDragged) {
            // Resetting the origin makes the pull start from zero instead of jumping by the slop
            // already travelled; cancelling the animator stops a running return animation from
            // overwriting the new scroll.
            mInitialY = event.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    private void pullTo(float y) {
        // Pulling down gives a negative distance, clamped to at most 0, and pulling up is clamped
        // to at least 0, so reversing past the start stops at 0. For example, mInitialY 100 and y
        // 340 give -120.
        float distance = (mInitialY - y) / FRICTION;
        int value = Math.round(mPullingStart ? Math.min(distance, 0) : Math.max(distance, 0));
        scrollTo(0, value);
        // The indicator text switches once the indicator is fully shown, and back when it is not.
        boolean ready = Math.abs(value) >= mIndicatorSize;
        if (mPullingStart) {
            mHeader.setText(ready ? "松开刷新" : "下拉刷新");
        } else {
            mFooter.setText(ready ? "松开加载更多" : "上拉加载更多");
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        (mPullingStart ? mHeader : mFooter).setText("正在加载...");
        // Holds the indicator fully visible while the listener's work runs.
        smoothScrollTo(mPullingStart ? -mIndicatorSize : mIndicatorSize);
        if (mPullingStart) {
            // A pull-down refresh re-enables pull-up loading that onLoadComplete(false) had turned
            // off.
            mCanLoadMore = true;
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void smoothScrollTo(int y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Already at the target: nothing to animate, and the cancelled animator is not replaced.
        if (getScrollY() == y) {
            return;
        }
        // Animates from the current scroll to y over 200 ms, calling scrollTo on each frame; a
        // later call or a new drag stops it by cancelling mAnimator.
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
