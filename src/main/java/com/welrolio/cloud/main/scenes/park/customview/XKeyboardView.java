/*
 * Acts as its own action listener and uses only onKey, which turns a key code into either a delete
 * or a one-character string for IOnKeyboardListener. Press, release, text and swipe callbacks are
 * ignored, and key previews are turned off in the constructor.
 */
package com.welrolio.cloud.main.scenes.park.customview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The plate keyboard: a tapped key's character goes to the listener as text, the delete key
 * (Keyboard.KEYCODE_DELETE) as a delete.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }

    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself means taps reach onKey without outside wiring.
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Keys tapped before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            listener.onDeleteKeyEvent();
        } else {
            // The key code is cast to a char, so each key's code must be the character it inserts;
            // for example, code 65 inserts "A".
            listener.onInsertKeyEvent(String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
