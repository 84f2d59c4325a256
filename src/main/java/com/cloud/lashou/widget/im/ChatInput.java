/*
 * Builds a chat input bar in code and turns what the user enters into calls on a ChatView. A mode
 * button swaps the text box and its send button for the talk button. All four views are created
 * once, and only their visibility changes. Sending trims the text and clears the box, and holding
 * the talk button drives the start, hint, end and cancel calls of a voice message. No call is made
 * until setChatView supplies a listener.
 */
package com.cloud.lashou.widget.im;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.utils.DensityUtil;

/**
 * The input bar of a chat: a text box with a send button, or, after the mode switch, a
 * hold-to-talk button. Sliding a finger up off the talk button and releasing cancels the voice.
 */
public class ChatInput extends LinearLayout implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    /**
     * Receives what the user enters.
     */
    public interface ChatView {
        void sendText(String text);

        void startSendVoice();

        /**
         * @param willCancel true while the finger is off the talk button, so releasing cancels
         */
        void voiceCancelHint(boolean willCancel);

        void endSendVoice();

        void cancelSendVoice();
    }

    private final TextView btnMode;
    private final EditText etInput;
    private final Button btnSend;
    private final TextView btnVoice;
    private ChatView chatView;
    /**
     * True while the talk button is shown in place of the text box.
     */
    private boolean voiceMode;
    /**
     * True from a press on the talk button until its release or cancel. It makes move and up
     * events without a recorded press do nothing.
     */
    private boolean recording;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#f5f5f5"));

        btnMode = new TextView(context);
        btnMode.setText("语音");
        btnMode.setPadding(pad, pad, pad, pad);
        addView(btnMode, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etInput = new EditText(context);
        etInput.setMaxLines(4);
        etInput.setHint("请输入您的问题");
        // The text box and the talk button both take the remaining width with weight 1, and only
        // one of them is visible at a time.
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        btnVoice = new TextView(context);
        btnVoice.setText("按住 说话");
        btnVoice.setGravity(Gravity.CENTER);
        btnVoice.setPadding(pad, pad, pad, pad);
        btnVoice.setBackgroundColor(Color.WHITE);
        btnVoice.setVisibility(GONE);
        addView(btnVoice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        btnSend = new Button(context);
        btnSend.setText("发送");
        // Disabled until the box holds non-blank text; afterTextChanged keeps it in step.
        btnSend.setEnabled(false);
        addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        btnMode.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnVoice.setOnTouchListener(this);
        etInput.addTextChangedListener(this);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        if (v == btnMode) {
            // Switching modes leaves any typed text in the box.
            voiceMode = !voiceMode;
            btnMode.setText(voiceMode ? "键盘" : "语音");
            etInput.setVisibility(voiceMode ? GONE : VISIBLE);
            btnSend.setVisibility(voiceMode ? GONE : VISIBLE);
            btnVoice.setVisibility(voiceMode ? VISIBLE : GONE);
        } else if (v == btnSend) {
            // Blank input or a missing listener leaves the box as it is. After a send, clearing
            // the box disables the send button again through afterTextChanged.
            String text = etInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && chatView != null) {
                chatView.sendText(text);
                etInput.setText("");
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a listener the press is not consumed, so no recording starts.
        if (chatView == null) {
            return false;
        }
        // Touch coordinates are relative to the talk button, so a negative y means the finger has
        // slid above its top edge.
        boolean outside = event.getY() < 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                btnVoice.setText("松开 结束");
                chatView.startSendVoice();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // The hint is sent on every move while recording, not only when the finger
                    // crosses the edge.
                    chatView.voiceCancelHint(outside);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    btnVoice.setText("按住 说话");
                    // A system cancel always discards the voice, and so does releasing the finger
                    // above the button.
                    if (outside || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        chatView.cancelSendVoice();
                    } else {
                        chatView.endSendVoice();
                    }
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this button.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        btnSend.setEnabled(s.toString().trim().length() > 0);
    }
}
