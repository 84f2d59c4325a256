/*
 * Lays out an EditText and a clear icon in a horizontal row, built in code. After every edit, a
 * text watcher strips the text to its digits, regroups them as 3-4-4 and writes the result back.
 * It then updates the clear icon and reports validity to the listener with the bare digits. The
 * clear icon shows only while the field has focus and holds text. Focus changes and clear clicks
 * also go to their own optional listeners.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrolio.cloud.main.login.OnTextFocusChangeListener;
import com.welrolio.cloud.main.login.OnValidataLister;

/**
 * Mobile number input shown in groups as "138 1234 5678", with a clear button while it holds
 * text. getTel gives the digits only; the number is valid with 11 digits starting with 1.
 */
public class TelInputLayout extends LinearLayout {
    private EditText editText;
    private ImageView clear;
    /**
     * Stays true while the watcher writes the grouped text back, so the nested afterTextChanged
     * that this write triggers returns at once instead of looping.
     */
    private boolean formatting;
    private OnValidataLister onValidataLister;
    private OnTextFocusChangeListener onTextFocusChangeListener;
    private OnButtonClickListener onClearButtonClickListener;

    public TelInputLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TelInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Allows thirteen characters: 11 digits plus the two group spaces.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        // Uses an android:hint set in XML if there is one, and the built-in prompt otherwise.
        editText.setHint(hint == null ? "请输入手机号" : hint);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setVisibility(GONE);
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires the text watcher, which hides the icon and reports the now empty number as
                // invalid.
                editText.setText(null);
                if (onClearButtonClickListener != null) {
                    onClearButtonClickListener.onClick(v);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Updates the clear icon on focus changes too, because it needs both focus and
                // text to show.
                updateClear();
                if (onTextFocusChangeListener != null) {
                    onTextFocusChangeListener.onTextFocusChange(v, hasFocus);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(digits(s));
                // Writes back only when the text differs. For example, typing 1381 gives 138 1,
                // which is written, and the watcher fires again for that write and returns at
                // once.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
                updateClear();
                if (onValidataLister != null) {
                    if (validata()) {
                        onValidataLister.onSuccess(getTel());
                    } else {
                        onValidataLister.onFails(getTel());
                    }
                }
            }
        });
    }

    private void updateClear() {
        clear.setVisibility(editText.hasFocus() && editText.length() > 0 ? VISIBLE : GONE);
    }

    private static String digits(CharSequence s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    private static String group(String digits) {
        StringBuilder sb = new StringBuilder();
        // Drops digits past the eleventh, so a pasted 13-digit number keeps only its first 11. A
        // space goes in before the digits at index 3 and index 7, so 13812345678 becomes 138 1234
        // 5678.
        for (int i = 0; i < digits.length() && i < 11; i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public String getTel() {
        // Reads the grouped field and keeps only the digits, so 138 1234 5678 gives 13812345678.
        return digits(editText.getText());
    }

    public Editable getText() {
        return editText.getText();
    }

    public boolean validata() {
        String tel = getTel();
        // An empty or partial number fails the length test first, so charAt(0) is never reached on
        // an empty string.
        return tel.length() == 11 && tel.charAt(0) == '1';
    }

    public void setTextGravityCenter() {
        editText.setGravity(Gravity.CENTER);
    }

    public void setOnValidataLister(OnValidataLister onValidataLister) {
        this.onValidataLister = onValidataLister;
    }

    public void setOnTextFocusChangeListener(OnTextFocusChangeListener onTextFocusChangeListener) {
        this.onTextFocusChangeListener = onTextFocusChangeListener;
    }

    public void setOnClearButtonClickListener(OnButtonClickListener onClearButtonClickListener) {
        this.onClearButtonClickListener = onClearButtonClickListener;
    }
}
