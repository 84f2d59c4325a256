/*
 * A six-box code entry widget that treats six single-character EditTexts as one code. Every text
 * change, delete key press and click reruns testcursorPosition, which finds the first empty box,
 * gives it focus, locks the other boxes and reports the joined code to the listener: onSuccess
 * when all six are filled, onFails otherwise. getPassword reads the boxes directly and
 * concatenates them in order. The listener has to be set with setOnValidataLister to receive
 * callbacks; the pass made during construction runs before any listener exists.
 */
package com.welrolio.cloud.main.login.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.login.OnValidataLister;

import java.util.ArrayList;
import java.util.List;

public class SetSmsCodeLayout extends LinearLayout implements TextWatcher {

    public Context context;

    private EditText et_pwd1;
    private EditText et_pwd2;
    private EditText et_pwd3;
    private EditText et_pwd4;
    private EditText et_pwd5;
    private EditText et_pwd6;
    /**
     * Index of the only box that accepts input, kept in 0..5 by testcursorPosition.
     */
    public int cursorPosition = 0;
    private String[] password = new String[6];
    /**
     * The list order defines the digit order of the code and the order in which boxes are filled.
     */
    private List<EditText> et_group;
    private InputMethodManager imm;

    private OnValidataLister onValidataLister;

    public SetSmsCodeLayout(Context context) {
        super(context);
        init(context);
    }

    public SetSmsCodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SetSmsCodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflating with this layout as root attaches the boxes directly to it, so the lookups
        // below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_set_sms_code, this);
        et_pwd1 = (EditText) view.findViewById(R.id.et_pwd1);
        et_pwd2 = (EditText) view.findViewById(R.id.et_pwd2);
        et_pwd3 = (EditText) view.findViewById(R.id.et_pwd3);
        et_pwd4 = (EditText) view.findViewById(R.id.et_pwd4);
        et_pwd5 = (EditText) view.findViewById(R.id.et_pwd5);
        et_pwd6 = (EditText) view.findViewById(R.id.et_pwd6);
        et_group = new ArrayList<>();
        et_group.add(et_pwd1);
        et_group.add(et_pwd2);
        et_group.add(et_pwd3);
        et_group.add(et_pwd4);
        et_group.add(et_pwd5);
        et_group.add(et_pwd6);
        // Listeners are attached before the first positioning pass; at that point onValidataLister
        // is still null, so no callback fires.
        setListener();
        testcursorPosition();
    }

    public void testcursorPosition() {
        // Boxes disabled by an earlier pass get touch focus back so whichever box is chosen now
        // can take focus.
        cursorPosition = 0;
        for (EditText editView : et_group) {
            editView.setFocusableInTouchMode(true);
        }

        // 定位到第一个为空的输入框
        for (EditText et : et_group) {
            if (TextUtils.isEmpty(et.getText().toString())) {
                break;
            }
            ++cursorPosition;
        }
        // All six filled gives 6, which is clamped to 5 so the get call below stays in range and
        // the last box keeps focus.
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
        et.requestFocus();
        // Puts the caret after any existing character in the chosen box.
        et.setSelection(et.getText().toString().length());
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        // Runs last so every box except the chosen one is made unfocusable and unclickable.
        setEditViewEnable();
    }

    public void setOnValidataLister(OnValidataLister onValidataLister) {
        this.onValidataLister = onValidataLister;
    }

    /**
     * 钝化其他位上的输入框
     */
    public void setEditViewEnable() {
        int i = 0;
        for (EditText et : et_group) {
            // i++ compares the old value, so box index i is matched against cursorPosition before
            // counting up.
            if (i++ != cursorPosition) {
                et.setFocusableInTouchMode(false);
                et.setFocusable(false);
                et.setClickable(false);
            }
        }
    }

    public void setListener() {
        for (EditText et : et_group) {
            et.addTextChangedListener(this);
            et.setOnKeyListener(onKeyListener);
            et.setOnClickListener(clickListener);
        }
    }

    // 监听键盘删除按钮，可让光标前移到可编辑EditText，并自动清空前一个EditText内容
    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only to the press of the delete key, not its release, so one tap clears at
            // most one box.
            if (keyCode == KeyEvent.KEYCODE_DEL &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                testcursorPosition();
                // After clamping, cursorPosition is never 6, so this only skips the first box.
                if(cursorPosition != et_group.size() && cursorPosition !=0){
                    EditText et = et_group.get(cursorPosition);
                    if (TextUtils.isEmpty(et.getText().toString())) {
                        // Example: boxes "1", "2", "" put the cursor on the empty box 2, so box 1
                        // is cleared instead; that setText fires onTextChanged, which moves the
                        // cursor back to box 1.
                        et = et_group.get(cursorPosition - 1);
                        et.setText("");
                    }
                }
            }
            // Returning false lets the focused box also apply the delete itself, which is how a
            // full code loses its sixth character.
            return false;
        }
    };

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping any box just sends focus back to the first empty box.
            testcursorPosition();
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the box at cursorPosition, not the box whose text changed; the two match because
        // only that box is focusable.
        EditText et = et_group.get(cursorPosition);
        // 判断输入字符串，只获取第一个字符，避免用户输入太快出现多个字符
        if (s.length() > 1) {
            // Keeps only the first character; the setText call re-enters this method with one
            // character, and that call does the recording, so returning here avoids handling the
            // change twice.
            CharSequence info = s.toString().subSequence(0, 1);
            et.setText(info);
            et.setSelection(info.length());
            return;
        }
        // 记录当前位置输入的字符
        if (!TextUtils.isEmpty(et.getText().toString())) {
            password[cursorPosition] = et.getText().toString();
        }
        // Moves focus to the next empty box and reports the current code.
        testcursorPosition();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public String getPassword(){
        String rt = "";
        for (int i = 0; i < et_group.size(); i++) {
            EditText editText = et_group.get(i);

            String s = editText.getText().toString();
            // Empty boxes are skipped, so "1", "", "3" gives "13" and the length equals the number
            // of filled boxes.
            if (!TextUtils.isEmpty(s)) {
                rt += s;
            }
        }
        return rt;
    }

    public void clear(){
        for(EditText text:et_group){
            // Each setText fires the text watcher, so a set listener can get several onFails calls
            // before the final positioning pass.
            text.setText(null);
        }
        testcursorPosition();
    }
}
