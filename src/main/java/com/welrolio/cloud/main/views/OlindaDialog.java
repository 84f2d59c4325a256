/*
 * Bottom-anchored dialog offering two choices plus a close button. onCreate sets the content, pins
 * the window to the bottom at full width and wires the three clicks. Both choice rows notify the
 * optional OnClick listener and then dismiss, while the close button only dismisses. The listener
 * is read when a click happens, so setListener may be called before or after show.
 */
package com.welrolio.cloud.main.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.cloud.R;

public class OlindaDialog extends Dialog {

    private OnClick clickListener;

    public OlindaDialog(Context context) {
        // Builds the dialog with the WelrolioDialog_null theme.
        super(context, R.style.WelrolioDialog_null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_olinda);

        // The gravity set here takes effect through the setAttributes call below, together with
        // the width and height.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // The decor view's padding is removed so that MATCH_PARENT really spans the screen edge to
        // edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        TextView tv_olinda = findViewById(R.id.tv_olinda);
        TextView tv_location = findViewById(R.id.tv_location);
        Button rightButton = findViewById(R.id.dialog_btn_right);

        tv_olinda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.clickOlinda();
                // The dialog dismisses whether or not a listener is set.
                dismiss();
            }
        });

        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.clickLocation();
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    private float widthRatio() {
        return 0.72F;
    }


    public void setListener(OnClick click){
        this.clickListener = click;
    }


    public interface OnClick {
        void clickOlinda();

        void clickLocation();

    }

}
