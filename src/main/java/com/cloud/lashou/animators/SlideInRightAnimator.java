/*
 * Slides each added item in from the right edge of its parent over the add duration and reports
 * start and finish to the RecyclerView; removals, moves and changes are left to
 * DefaultItemAnimator.
 */
package com.cloud.lashou.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item animator whose added items slide in from the right edge of the list, over the add
 * duration; removals, moves and changes animate as DefaultItemAnimator's.
 */
public class SlideInRightAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Ends any animation still running on this holder first, so a leftover translation or
        // listener cannot clash with the new slide.
        endAnimation(holder);
        View list = (View) view.getParent();
        // The view starts one list-width to the right, so a 1080 px wide list puts it at +1080
        // before it slides to 0; it falls back to its own width when it has no parent yet.
        view.setTranslationX(list != null ? list.getWidth() : view.getWidth());
        view.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setTranslationX(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                dispatchAddFinished(holder);
            }
        }).start();
        // False tells RecyclerView that no later runPendingAnimations call is needed for this add,
        // because the animation was already started above.
        return false;
    }
}
