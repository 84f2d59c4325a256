/*
 * The layout is inflated without a parent and the popup is made focusable. The view tree is walked
 * once to attach the click listener, and a touch listener on the root checks each finger-up
 * against the first child's bounds.
 */
package com.welrolio.cloud.main.scenes.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Full-window popup built from the given layout, whose root dims the screen and holds the sheet
 * as its first child. Every button (or clickable text) in it reports to the click listener; a tap
 * outside the sheet dismisses.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, int layoutId, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final View root = getContentView();
        // This runs only once, at build time, so views added to the layout later get no listener.
        listen(root, itemsOnClick);
        // Colour 0 is fully transparent, so any dimming comes from the layout itself.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect sheet = new Rect();
                    // With no child there is no sheet to keep open, so any tap dismisses.
                    if (!(root instanceof ViewGroup) || ((ViewGroup) root).getChildCount() == 0) {
                        dismiss();
                        return true;
                    }
                    ((ViewGroup) root).getChildAt(0).getHitRect(sheet);
                    if (!sheet.contains((int) event.getX(), (int) event.getY())) {
                        dismiss();
                    }
                }
                // Every touch is consumed, including those inside the sheet that reach the root.
                return true;
            }
        });
    }

    private static void listen(View view, View.OnClickListener listener) {
        // Because Button is a TextView, the first test matters only for Buttons that are not
        // clickable. Other views, such as images, get no listener, and once a view matches, its
        // children are not visited.
        if (view instanceof Button || (view instanceof TextView && view.isClickable())) {
            view.setOnClickListener(listener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listen(group.getChildAt(i), listener);
            }
        }
    }
}
