/*
 * Shows an app-upgrade prompt: the constructor inflates the layout, sizes the window and wires
 * both buttons, then callers fill in the version text with setUpgradeInfo, choose forced mode with
 * setIsForceUpgrade and register an UpgradeClick callback. The dialog is neither cancelable nor
 * closed by outside touches, so the user can close it only through its buttons. In forced mode the
 * close button is hidden and pressing upgrade leaves the dialog open.
 */
package com.welrolio.cloud.main.versionUpdate;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.versionUpdate.entity.VersionInfo;

public class UpgradeDialog extends Dialog {
    private final TextView mTvVersionVontent;
    private WindowManager.LayoutParams layoutParams;

    public interface UpgradeClick {
        void swicthUpgrade();
    }

    private UpgradeClick upgradeClick;
    private final TextView mTvVersion;

    public View getLayoutView(Context context){
        return null;
    };

    public int getLayoutRes() {
        return R.layout.version_upgrade;
    }

    public float widthRatio() {
        return 0.72f;
    }

    public float heightWidthRatio() {
        return 0.5f;
    }

    /**
     * Declared as a field initializer so it already exists when the constructor body attaches it;
     * Java runs instance initializers right after super() returns.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close_upgrade:
                    dismiss();
                    break;
                case R.id.btn_upgrade_now:
                    if (upgradeClick != null) {
                        upgradeClick.swicthUpgrade();
                    }
                    // When forced, the callback runs but the dialog stays visible, since the close
                    // button is hidden and nothing else dismisses it.
                    if (!isForceUpgrade) {
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private final Button  btn_close_upgrade;
    private boolean isForceUpgrade = false;

    public UpgradeDialog(Context context) {
        super(context, R.style.Dialog);
        // getLayoutRes returns a real resource id here, so getLayoutView is reached only if a
        // subclass makes getLayoutRes return zero or less.
        if (getLayoutRes() > 0) {
            setContentView(getLayoutRes());
        } else {
            setContentView(getLayoutView(context));
        }

        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 1.0f;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Width is a fraction of the screen width: a 1080-pixel display gives 1080 * 0.72 = 777.6,
        // truncated to 777.
        layoutParams.width = (int) (display.getWidth() * widthRatio());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.btn_upgrade_now).setOnClickListener(onClickListener);
        mTvVersion=(TextView)findViewById(R.id.tv_version);
        mTvVersionVontent=(TextView)findViewById(R.id.tv_version_content);
        mTvVersionVontent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_close_upgrade = (Button) findViewById(R.id.btn_close_upgrade);
        btn_close_upgrade.setOnClickListener(onClickListener);
    }


    public void setUpgradeInfo(VersionInfo upgradeInfo) {
        if (upgradeInfo != null) {
            // Prefixes the name, so version name 2.1.0 shows as V 2.1.0; a null info leaves both
            // texts as they were.
            mTvVersion.setText("V " + upgradeInfo.getVersionName());
            mTvVersionVontent.setText(upgradeInfo.getUpdateDesc());
        }
    }

    public void setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
        btn_close_upgrade.setVisibility(isForceUpgrade ? View.GONE : View.VISIBLE);
    }

    public void setUpgradeClick(UpgradeClick upgradeClick) {
        this.upgradeClick = upgradeClick;
    }
}
