/*
 * Starts the field masked, with a dimmed eye icon on the right. Releasing a touch over that icon
 * flips between masked and plain text. onTouchEvent detects the tap, and setPasswordShown applies
 * the new state to the transformation, the icon alpha and the cursor.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.cloud.main.login.OnValidataLister;
import com.welrolio.cloud.utils.ConstantValues;

/**
 * Password input with an eye at its right end that shows or hides the password. After every
 * change the listener hears whether the text is a valid password (ConstantValues.regexPsw).
 */
public class ShowPasswordEdittext extends EditText {
    /**
     * Sets the eye's alpha, out of 255, while the password is hidden; a shown password uses the
     * full 255.
     */
    private static final int ALPHA_HIDDEN = 90;
    private Drawable eye;
    private boolean shown;
    private OnValidataLister onValidataLister;

    public ShowPasswordEdittext(Context context) {
        super(context);
        init();
    }

    public ShowPasswordEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // mutate gives this view its own copy of the drawable's state, so changing its alpha does
        // not dim the same system icon elsewhere.
        eye = getResources().getDrawable(android.R.drawable.ic_menu_view).mutate();
        eye.setAlpha(ALPHA_HIDDEN);
        Drawable[] drawables = getCompoundDrawables();
        // Keeps any left, top and bottom drawables set in XML and replaces only the right one with
        // the eye.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], eye, drawables[3]);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onValidataLister != null) {
                    // Runs after every change, including a programmatic setText, and passes the
                    // whole current text to either callback.
                    if (validata()) {
                        onValidataLister.onSuccess(s);
                    } else {
                        onValidataLister.onFails(s);
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - eye.getIntrinsicWidth()) {
            setPasswordShown(!shown);
        }
        // Still passes the event to EditText's own handling, so a tap on the eye also behaves as a
        // normal tap.
        return super.onTouchEvent(event);
    }

    private void setPasswordShown(boolean show) {
        shown = show;
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eye.setAlpha(show ? 255 : ALPHA_HIDDEN);
        // Changing the transformation can reset the selection, so this puts the cursor back at the
        // end of the text.
        setSelection(getText().length());
    }

    public boolean validata() {
        // String.matches requires the whole text to match the pattern, not just a part of it.
        return getText().toString().matches(ConstantValues.regexPsw);
    }

    public void setOnValidataLister(OnValidataLister onValidataLister) {
        this.onValidataLister = onValidataLister;
    }

    public void setTextGravityCenter() {
        setGravity(Gravity.CENTER);
    }

    public void setOnTextEditorActionListener(TextView.OnEditorActionListener listener) {
        setOnEditorActionListener(listener);
    }
}
