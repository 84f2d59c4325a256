/*
 * A six-box code entry view that inflates six EditTexts, keeps one character per box and lets only
 * one box take focus: the first empty box, or the last box when all six are filled. Every text
 * change, click and delete key press runs testcursorPosition. It recounts the filled boxes from
 * the left, reports the joined text to the validation listener, moves focus and blocks focus on
 * the other boxes. The finish callback fires when the last box receives text.
 */
package com.welrolio.cloud.main.scene.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.login.OnValidataLister;

import java.util.ArrayList;
import java.util.List;

/**
 * 不断焦点的销毁和创建 ，但是仍旧可以保留
 */
public class SetPasswordLayout extends LinearLayout implements TextWatcher {
    public Context context;
    private EditText et_pwd1, et_pwd2, et_pwd3, et_pwd4, et_pwd5, et_pwd6;
    /**
     * After each recount this stays between 0 and 5, because a count of 6 is clamped to 5.
     */
    public int cursorPosition = 0;// 游标当前的位置 决定当前哪个edittext获得焦点
    private List<EditText> et_group;

    public SetPasswordLayout(Context context) {
        super(context);
        init(context);
    }

    public SetPasswordLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SetPasswordLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private OnValidataLister onValidataLister;

    private void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's six boxes directly to this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.set_password_layout, this);
        et_pwd1 = (EditText) view.findViewById(R.id.et_pwd1);
        et_pwd2 = (EditText) view.findViewById(R.id.et_pwd2);
        et_pwd3 = (EditText) view.findViewById(R.id.et_pwd3);
        et_pwd4 = (EditText) view.findViewById(R.id.et_pwd4);
        et_pwd5 = (EditText) view.findViewById(R.id.et_pwd5);
        et_pwd6 = (EditText) view.findViewById(R.id.et_pwd6);
        et_group = new ArrayList<EditText>();
        et_group.add(et_pwd1);
        et_group.add(et_pwd2);
        et_group.add(et_pwd3);
        et_group.add(et_pwd4);
        et_group.add(et_pwd5);
        et_group.add(et_pwd6);
        setListener();
        // The listeners are still null here, so the first recount only sets focus and calls no
        // callback.
        testcursorPosition();
    }

    public EditText getChildAtPosition(int index) {
        // Indexes of 6 or more give null, but a negative index still throws.
        return index >= et_group.size() ? null : et_group.get(index);
    }

    //判断游标当前所在的位置  并返回当前的输入后，否合法的结果
    public void testcursorPosition() {
        // Counting stops at the first empty box. If box 1 is empty while box 2 is filled, the
        // cursor goes to 1.
        cursorPosition = 0;
        for (EditText et : et_group) {
            // This undoes the last setEditViewEnable call, so any box can become the current one
            // again.
            et.setFocusableInTouchMode(true);
        }
        for (EditText et : et_group) {
            if (TextUtils.isEmpty(et.getText().toString())) {
                break;
            } else {
                cursorPosition++;
            }
        }
        // Six filled boxes would put the index past the end of the list, so the last box is kept
        // as current.
        if (cursorPosition == 6) {
            cursorPosition = 5;
            if (onValidataLister != null) {
                onValidataLister.onSuccess(getPassword());
            }
        } else {
            if (onValidataLister != null) {
                onValidataLister.onFails(getPassword());
            }
        }
        EditText et = et_group.get(cursorPosition);
        et.requestFocus();// 创建焦点
        et.setSelection(et.getText().toString().length());// 重新确定光标位置
        //移除以创建一个焦点之外的焦点
        setEditViewEnable();
    }

    public void setOnValidataLister(OnValidataLister onValidataLister) {
        this.onValidataLister = onValidataLister;
    }

    public void setEditViewEnable() {
        int i = 0;
        for (EditText et : et_group) {
            // The check runs before i is incremented, so only the box at cursorPosition keeps its
            // focus flags.
            if (i++ != cursorPosition) {
                et.setFocusableInTouchMode(false);
                et.setFocusable(false);
                et.setClickable(false);
            }
        }
    }

    public void setListener() {
        for (EditText et : et_group) {
            // All six boxes share one watcher, and it cannot tell which box fired. onTextChanged
            // assumes it was the box at cursorPosition, since no other box can take focus.
            et.addTextChangedListener(this);
            et.setOnKeyListener(onKeyListener);
            et.setOnClickListener(clickListener);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
        EditText et = et_group.get(cursorPosition);
        // Extra characters are cut to the first one. setText fires this method again with one
        // character, and that call does the recount, so the return stops the work from running
        // twice.
        if (charSequence.length() > 1) {
            charSequence = charSequence.toString().subSequence(0, 1);
            et.setText(charSequence);
            et.setSelection(charSequence.length());
            return;
        }
        if (!TextUtils.isEmpty(et.getText().toString())) {
            password[cursorPosition] = et.getText().toString();
            // This fires before the recount, so finish comes before onSuccess.
            if (cursorPosition == 5 && callBackFinish != null) {
                callBackFinish.finish();
            }
        }

        // This moves focus forward. For example, filling box 0 makes cursorPosition 1.
        testcursorPosition();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private String[] password = new String[6];

    public String getPassword() {
        String rt = "";
        for (int i = 0; i < et_group.size(); i++) {
            EditText editText = et_group.get(i);
            String s = editText.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                rt = rt + s;
            }
        }
        return rt;
    }

    private View.OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

            // Only the key-down event is handled, so each press deletes once. The recount first
            // makes sure cursorPosition matches the current text.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                testcursorPosition();
                if (cursorPosition != 6 && cursorPosition != 0) {
                    //首先判断本地位置是否为空
                    EditText et = et_group.get(cursorPosition);
                    // When the current box is empty, the box before it is cleared. That fires
                    // onTextChanged, which moves the cursor back: with three boxes filled, one
                    // delete clears box 2 and the cursor moves to 2.
                    if (TextUtils.isEmpty(et.getText().toString())) {
                        //当前位置是空的则将上一个位置上的文字清除
                        EditText et_p = et_group.get(cursorPosition - 1);
                        et_p.setText("");
                    }
                }
            }
            // Returning false lets the EditText delete its own character when the current box is
            // not empty.
            return false;
        }
    };
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping any box only refocuses the box chosen by the recount.
            testcursorPosition();
        }
    };

    private CallBackFinish callBackFinish;

    public void setCallBackFinish(CallBackFinish callBackFinish) {
        this.callBackFinish = callBackFinish;
    }

    public interface CallBackFinish {
        public void finish();
    }
}
