package com.cloud.lashou.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view that folds long text. After {@link #init} a text longer than the limit shows only
 * its first characters followed by a tappable "展开" that unfolds it; the unfolded text ends with
 * a tappable "收起" that folds it again.
 */
public class MySpannableTextView extends TextView {

    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";
    private static final int LINK_COLOR = 0xFF4A90E2;

    private CharSequence fullText = "";
    private int maxLength;

    public MySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Folds the current text to at most maxLength characters. */
    public void init(int maxLength) {
        this.maxLength = maxLength;
        fullText = getText() == null ? "" : getText().toString();
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        show(false);
    }

    private void show(boolean expanded) {
        if (fullText.length() <= maxLength) {
            setText(fullText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(fullText).append(' ');
        } else {
            builder.append(fullText.subSequence(0, maxLength)).append("... ");
        }
        int start = builder.length();
        builder.append(expanded ? COLLAPSE : EXPAND);
        final boolean next = !expanded;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                show(next);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
