package com.welrolio.cloud.utils.drag;

/**
 * Told when a dragged list item passes over another one.
 */
public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
