/*
 * Tracks one selected position in a horizontal RecyclerView and sends every way of choosing it
 * through select: child clicks wired as each child attaches, the end of a scroll via
 * getCenterView, and setSelectPosition via onLayout. select scrolls the position into view; if its
 * holder is not laid out yet, it parks the position in pendingPosition so the next onLayout
 * retries once. It then scales the children and calls the listener. click and scrollNum describe
 * the last gesture: a drag start clears both, scrolling adds to scrollNum, and a child click sets
 * click, which stops the idle state from overriding a tapped selection.
 */
package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal list of items of which one is selected: a tapped item, or the one nearest the
 * centre when a scroll ends. The listener hears each selection with the item's view and
 * position; setSelectPosition picks the item selected once the items are laid out. With scaling
 * on, the selected item is drawn at full size and the others at the base scale.
 */
public class GalleryRecyclerView extends RecyclerView {

    public enum Mode {
        /**
         * Where scaled children stay anchored: ALINE_BOTTOM keeps their bottoms on one line,
         * ALINE_CENTER their vertical centres.
         */
        ALINE_CENTER, ALINE_BOTTOM
    }

    public interface OnViewSelectedListener {
        void onSelected(View view, int position);
    }

    public interface TouchDownListem {
        void onScrolling();

        void onScrollComepleted();
    }

    private boolean canScale;
    private Mode alineMode = Mode.ALINE_CENTER;
    /**
     * Scale of every child except the selected one; used only when canScale is set.
     */
    private float baseScale = 1f;
    /**
     * Position waiting for the next onLayout, or -1 when there is none.
     */
    private int pendingPosition = -1;
    private int selectedPosition = -1;
    /**
     * Position whose selection was already deferred once; a second try that still finds no holder
     * goes ahead with a null view instead of deferring again.
     */
    private int deferredPosition = -1;
    private boolean click;
    /**
     * Sum of absolute horizontal scroll, in pixels, since the last drag started.
     */
    private int scrollNum;
    private OnViewSelectedListener onViewSelectedListener;
    private TouchDownListem touchDownListem;

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // Each attach sets a new listener on the item view, replacing any the adapter set;
                // the position is read at click time, so a recycled view reports its current item.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click = true;
                        select(getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setAlineMode(Mode alineMode) {
        this.alineMode = alineMode;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    /** The item to select once laid out. */
    public void setSelectPosition(int position) {
        // Cleared only by an onLayout in which an adapter is set and the position is below its
        // item count; until then every layout retries it.
        pendingPosition = position;
        requestLayout();
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.onViewSelectedListener = listener;
    }

    public void setTouchDownlistem(TouchDownListem listener) {
        this.touchDownListem = listener;
    }

    /** Whether the last selection came from a tap. */
    public boolean isClick() {
        return click;
    }

    /** Pixels scrolled by the last scroll. */
    public int getsCrollNum() {
        return scrollNum;
    }

    /** The item nearest the centre, or null without items. */
    public View getCenterView() {
        // Compares integer midpoints of the laid-out children with half the view width; on a tie
        // the earlier child wins. Children at x 0–100 and 100–200 in a 260-wide view have
        // midpoints 50 and 150 against a centre of 130, so the second child is nearest.
        View nearest = null;
        int centre = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs((child.getLeft() + child.getRight()) / 2 - centre)
                    < Math.abs((nearest.getLeft() + nearest.getRight()) / 2 - centre)) {
                nearest = child;
            }
        }
        return nearest;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The position is consumed and select is posted rather than called, so it runs after this
        // layout pass; select may set pendingPosition again, and its scrollToPosition requests the
        // layout that retries it.
        if (pendingPosition >= 0 && getAdapter() != null && pendingPosition < getAdapter().getItemCount()) {
            final int position = pendingPosition;
            pendingPosition = -1;
            post(new Runnable() {
                @Override
                public void run() {
                    select(position);
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Both directions count, so scrolling back and forth adds both distances.
        scrollNum += Math.abs(dx);
        if (touchDownListem != null) {
            touchDownListem.onScrolling();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A new drag marks the coming selection as not from a tap and restarts the pixel count.
        if (state == SCROLL_STATE_DRAGGING) {
            click = false;
            scrollNum = 0;
        } else if (state == SCROLL_STATE_IDLE) {
            View centre = getCenterView();
            // After a tap, the tapped item stays selected even if another item ends nearer the
            // centre.
            if (!click && centre != null) {
                select(getChildAdapterPosition(centre));
            }
            if (touchDownListem != null) {
                touchDownListem.onScrollComepleted();
            }
        }
    }

    private void select(int position) {
        // getChildAdapterPosition gives NO_POSITION for a view whose position is unknown; such
        // calls do nothing.
        if (position == NO_POSITION || getAdapter() == null || position >= getAdapter().getItemCount()) {
            return;
        }
        selectedPosition = position;
        // scrollToPosition brings the item into view but does not centre it.
        scrollToPosition(position);
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        // Not laid out yet: park the position for the next onLayout; because deferredPosition
        // blocks a second deferral, the retry calls the listener with a null view if the holder is
        // still missing.
        if (holder == null && deferredPosition != position) {
            deferredPosition = position;
            pendingPosition = position;
            return;
        }
        deferredPosition = -1;
        View view = holder != null ? holder.itemView : null;
        if (canScale) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The child matched by identity gets full size; with a null view, every child gets
                // baseScale.
                float scale = child == view ? 1f : baseScale;
                // Pivot at the bottom for ALINE_BOTTOM, otherwise at the vertical centre; the
                // horizontal pivot keeps its default.
                child.setPivotY(alineMode == Mode.ALINE_BOTTOM ? child.getHeight() : child.getHeight() / 2f);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
        if (onViewSelectedListener != null) {
            onViewSelectedListener.onSelected(view, selectedPosition);
        }
    }
}
