/*
 * Builds the shake screen's view animations from one shared instance that holds no state, since
 * each call returns a new Animation. handAnim chains an out-and-back move of half the view's
 * height. report turns an animation's start and end into Handler messages whose codes are
 * ShakeActivity constants.
 */
package com.welrolio.cloud.main.cplace.shake;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * The shake screen's animations: the two hand halves part and close again, the result card slides
 * in and fades out. Each tells the screen's handler when it starts or ends.
 */
public class NeedForAnim {

    /**
     * Each leg of the hand move takes 500 ms, so a full out-and-back lasts 1000 ms.
     */
    private static final long HAND_DURATION = 500;
    private static final long RESULT_DURATION = 400;
    /**
     * Created on first request; getInstance is synchronized so two threads cannot create two
     * instances.
     */
    private static NeedForAnim instance;

    public static synchronized NeedForAnim getInstance() {
        if (instance == null) {
            instance = new NeedForAnim();
        }
        return instance;
    }

    /**
     * toY is a fraction of the view's own height. The set composes both moves: apart keeps its end
     * offset once done while back adds the opposite one. With toY -0.5, the view is a quarter
     * height up at 750 ms and back at rest at 1000 ms.
     */
    private static Animation handAnim(float toY) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation apart = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toY);
        apart.setDuration(HAND_DURATION);
        TranslateAnimation back = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -toY);
        back.setDuration(HAND_DURATION);
        // Starting back only after apart ends makes the two legs run one after the other rather
        // than cancel out.
        back.setStartOffset(HAND_DURATION);
        set.addAnimation(apart);
        set.addAnimation(back);
        return set;
    }

    /**
     * A start code below zero sends no start message; the end code is sent each time the animation
     * ends.
     */
    private static void report(Animation animation, final Handler handler, final int start, final int end) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (start >= 0) {
                    handler.sendEmptyMessage(start);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(end);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The upper half moves up and back; the hand lines show while it runs.
     */
    public Animation getUpAnim(Handler handler) {
        Animation animation = handAnim(-0.5f);
        report(animation, handler, ShakeActivity.HAND_ANIM_START, ShakeActivity.HAND_ANIM_END);
        return animation;
    }

    /**
     * The lower half mirrors the upper one but reports nothing, so only the upper half's messages
     * mark the hand move.
     */
    public Animation getDownAnim() {
        return handAnim(0.5f);
    }

    public Animation getResultVisibleAnim(Handler handler) {
        AnimationSet set = new AnimationSet(true);
        // Slides up from one full height below its place while fading in; setDuration on the set
        // gives both parts 400 ms.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0, 1));
        set.setDuration(RESULT_DURATION);
        // -1 means no message when the slide-in starts, only when it ends.
        report(set, handler, -1, ShakeActivity.RESULT_ANIM_VISIBLE_END);
        return set;
    }

    public Animation getResultGoneAnim(Handler handler) {
        // Fades out in place over 400 ms, then reports its end with its own message code.
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(RESULT_DURATION);
        report(animation, handler, -1, ShakeActivity.RESULT_ANIM_GONE_END);
        return animation;
    }
}
