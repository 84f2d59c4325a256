/*
 * Drag-only ItemTouchHelper callback. getMovementFlags allows vertical drags and adds horizontal
 * ones for grids, and long press starts the drag. onMove refuses a move between view types and
 * otherwise passes both adapter positions to the CallbackItemTouch, which is left to reorder the
 * data.
 */
package com.welrolio.cloud.utils.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Long-press drag to reorder, no swiping. An item only trades places with items of its own view
 * type, so headers and footers stay where they are.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final CallbackItemTouch callbackItemTouch;

    public MyItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        this.callbackItemTouch = callbackItemTouch;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Grid items sit side by side, so dragging them also needs left and right movement.
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so together with isItemViewSwipeEnabled nothing triggers onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false keeps the dragged item from trading places with an item of another type,
        // such as a header.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Runs each time the dragged item passes another one, with the positions as they are at
        // that moment.
        callbackItemTouch.itemTouchOnMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
