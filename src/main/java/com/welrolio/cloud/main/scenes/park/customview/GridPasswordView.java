/*
 * The typed characters are kept in one StringBuilder and mirrored into the child TextViews. Every
 * edit path (append, delete, clear, set, resize) ends in changed(), which redraws and then
 * notifies the listener. After any change that leaves the input incomplete, beforeInput is called
 * with the next index, and it is also called when a listener is attached. Changing visibility or
 * type only redraws and does not notify.
 */
package com.welrolio.cloud.main.scenes.park.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of cells, one character each (7 at first), filled by appendPassword from the screen's own
 * keyboard. The listener is asked before each cell is filled, and told of each change and of the
 * completed input. Hidden characters show as dots.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        /** Before the cell at currentIndex takes input; false when it may not. */
        boolean beforeInput(int currentIndex);

        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    /**
     * Its length is also the index of the next cell to fill.
     */
    private final StringBuilder password = new StringBuilder();
    private int mPasswordLength = 7;
    private boolean visible;
    /**
     * NUMBER by default; of the types, only TEXTVISIBLE changes drawing, showing characters
     * unmasked.
     */
    private PasswordType passwordType = PasswordType.NUMBER;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Builds the first 7 cells; no listener can be set yet, so changed() only redraws here.
        setmPasswordLength(mPasswordLength, context);
    }

    /** Sets the number of cells; the input starts again. */
    public void setmPasswordLength(int length, Context context) {
        mPasswordLength = length;
        // The input is dropped because old characters may not fit the new count; for example, 7
        // typed characters could not fit in 6 cells.
        password.setLength(0);
        removeAllViews();
        for (int i = 0; i < length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(i % 2 == 0 ? 0xFFF2F2F2 : 0xFFE0E0E0);
            // Width 0 with weight 1 splits the row's width equally among the cells.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        changed();
    }

    @Override
    public void appendPassword(String text) {
        // When the input is full, further keys are ignored. Otherwise the listener may veto the
        // cell at the current length, and since && binds tighter than ||, it is asked only when
        // there is room.
        if (password.length() >= mPasswordLength || listener != null && !listener.beforeInput(password.length())) {
            return;
        }
        // text is appended whole, so a call fills exactly one cell only when text is a single
        // character.
        password.append(text);
        changed();
    }

    @Override
    public void deletePassword() {
        // Deleting from empty input does nothing and sends no notification.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            changed();
        }
    }

    @Override
    public void clearPassword() {
        password.setLength(0);
        changed();
    }

    @Override
    public void setPassword(String text) {
        password.setLength(0);
        // text must not be null. Longer text is cut to the cell count: with 7 cells, "ABCDEFGH"
        // keeps "ABCDEFG", which fills every cell and fires onInputFinish.
        password.append(text.length() > mPasswordLength ? text.substring(0, mPasswordLength) : text);
        changed();
    }

    @Override
    public String getPassWord() {
        return password.toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
        // Reported at once, so the listener starts in step with any input already present.
        if (listener != null) {
            listener.beforeInput(password.length());
        }
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        show();
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
        show();
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            // Cells past the input get an empty string, which clears text left over from a longer
            // earlier input.
            String c = i < password.length() ? password.substring(i, i + 1) : "";
            // A filled cell shows its real character when visibility is on or the type is
            // TEXTVISIBLE, and a dot otherwise; an empty cell stays blank in every mode.
            boolean shown = visible || passwordType == PasswordType.TEXTVISIBLE;
            ((TextView) getChildAt(i)).setText(c.isEmpty() || shown ? c : "●");
        }
    }

    private void changed() {
        show();
        if (listener == null) {
            return;
        }
        listener.onTextChanged(password.toString());
        // Finish fires on every change that leaves the input exactly full. Otherwise beforeInput
        // gets the next index: after deleting from 7 characters to 6, it gets 6.
        if (password.length() == mPasswordLength) {
            listener.onInputFinish(password.toString());
        } else {
            listener.beforeInput(password.length());
        }
    }
}
