/*
 * A cancellable progress-dialog subclass that shows three lines of introduction text and a close
 * button. The setters only store the text. init copies it into the views, and onCreate runs init
 * when the dialog is first created. So the setters must be called before the first show for their
 * values to appear.
 */
package com.welrolio.cloud.main.scenes.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.cloud.R;

public class RTMAPPopDialog extends ProgressDialog {
	TextView content1, content2, content3;
	RelativeLayout closeBtn;
	String introduction1;
	String introduction2;

	public void setIntroduction1(String introduction1) {
		this.introduction1 = introduction1;
	}

	public void setIntroduction2(String introduction2) {
		this.introduction2 = introduction2;
	}

	public void setIntroduction3(String introduction3) {
		this.introduction3 = introduction3;
	}

	String introduction3;

	public RTMAPPopDialog(Context context) {
		super(context);
	}

	public RTMAPPopDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(getContext());
	}

	public void init(Context context) {
		// Back press and touches outside the window both dismiss the dialog, as does the close
		// button.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// The views can only be looked up after setContentView has inflated the layout; before
		// that findViewById returns null.
		setContentView(R.layout.rtmap_popdialog);
		content1 = (TextView) findViewById(R.id.rtmap_dialog_content1);
		content2 = (TextView) findViewById(R.id.rtmap_dialog_content2);
		content3 = (TextView) findViewById(R.id.rtmap_dialog_content3);
		closeBtn = (RelativeLayout) findViewById(R.id.rtmap_dialog_closeBtn);
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the window sizes to its content, and a
		// dimAmount of 0.3 dims the screen behind it only lightly.
		p.width = -2;
		p.height = -2;
		p.dimAmount = 0.3f;
		getWindow().setAttributes(p);
		content1.setText(introduction1);
		content2.setText(introduction2);
		content3.setText(introduction3);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
