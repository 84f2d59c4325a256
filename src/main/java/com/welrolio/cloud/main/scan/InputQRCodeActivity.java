/*
 * Lets the user type a code by hand instead of scanning it. Confirm ignores empty input and shows
 * a network-error toast when offline; otherwise it passes the text to ScanResultUtil tagged as an
 * EAN-13 barcode, so the bar-code lookup URL is used. Back and the switch-to-scan button both just
 * close this screen.
 */
package com.welrolio.cloud.main.scan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.google.zxing.BarcodeFormat;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class InputQRCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inpout_qrcode);
        setListener();
    }

    private void setListener() {
        findViews(R.id.iv_back).setOnClickListener(this);
        findViews(R.id.bt_change).setOnClickListener(this);
        findViews(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.bt_change:
                changeToScan();
                break;
            case R.id.bt_confirm:
                confirm(v.getContext());
                break;
        }
    }

    /**
     * Empty input is dropped silently. The network check uses the activity's mContext, while
     * routing uses the clicked view's context.
     */
    private void confirm(Context context) {
        String code = etInput.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            if (!AppUtils.isNetworkAvailable(mContext)) {
                ShowMessage.showToast(mContext, getString(R.string.error_network));
            } else {
                // Any format other than QR_CODE makes ScanResultUtil choose the bar-code URL, so
                // manual entry is always treated as a barcode.
                ScanResultUtil.scanResult(context, BarcodeFormat.EAN_13, code);
            }
        }
    }


    /**
     * Finishing returns to whichever screen opened this one.
     */
    private void changeToScan() {
        this.finish();
    }
}
