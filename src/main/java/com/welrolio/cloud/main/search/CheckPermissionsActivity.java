/*
 * onResume asks CheckPermission's permissionSet about the listed permissions and, when it returns
 * true, requests all of them together under one request code. onRequestPermissionsResult stops at
 * the first refusal, clears isNeedCheck and shows a dialog that cannot be cancelled. Choosing
 * settings sets isNeedCheck again, so the next onResume checks and requests once more.
 * needPermissions is protected, so subclasses can change the list.
 */
package com.welrolio.cloud.main.search;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.utils.permission.CheckPermission;

/**
 * A screen that needs location, storage and phone-state permissions: each time it comes to the
 * front it asks for the ones missing, and when one is refused it explains, offering the app's
 * system settings or closing the screen.
 */
public class CheckPermissionsActivity extends BaseActivity {
    /**
     * Results with any other code return early, so other requests made by this screen are left
     * alone.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Cleared after a refusal, so the dialog is not followed by a new request.
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck && CheckPermission.getInstance(this).permissionSet(needPermissions)) {
            // The whole array is requested, not just the missing entries; entries already granted
            // come back granted.
            ActivityCompat.requestPermissions(this, needPermissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // One denied entry is enough: if only READ_PHONE_STATE is refused, the dialog still
        // appears. An empty result array shows no dialog.
        for (int result : paramArrayOfInt) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isNeedCheck = false;
                showMissingPermissionDialog();
                return;
            }
        }
    }

    private void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"打开所需权限。")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling finishes the screen instead of leaving it open without the
                        // permissions.
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-armed before leaving, so coming back from settings runs the check
                        // again in onResume.
                        isNeedCheck = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI opens this app's own details page.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
