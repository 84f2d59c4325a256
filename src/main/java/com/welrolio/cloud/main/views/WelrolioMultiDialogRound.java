package com.welrolio.cloud.main.views;

import android.content.Context;
import android.view.View;

/**
 * Rounded dialog with a message and two buttons. A button without a listener just dismisses; a
 * supplied listener replaces that, so it dismisses the dialog itself when it wants to.
 */
public class WelrolioMultiDialogRound extends WelrolioPushMultiDialogRound {

    public WelrolioMultiDialogRound(Context context, int theme, String content, String leftButton,
                                    String rightButton, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, theme, content, leftButton, rightButton, leftListener, rightListener);
    }
}
