/*
 * Permission request flow driven by onResume. If any requested permission is still missing, it
 * asks the system, and onRequestPermissionsResult either finishes with PERMISSIONS_GRANTED or
 * shows a non-cancelable dialog. isRequireCheck ties these together: it stops onResume from asking
 * again while the system prompt is up, and the dialog's settings button sets it again so the check
 * reruns on return. Callers use startActivityForResult and read the result code.
 */
package com.welrolio.cloud.utils.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.welrolio.cloud.Base.BaseActivity;

/**
 * Asks for the permissions it is started with. It finishes with PERMISSIONS_GRANTED once all of
 * them are granted; when one is refused it offers the app's system settings, and finishes with
 * PERMISSIONS_DENIED when the user gives up.
 */
public class PermissionActivity extends BaseActivity {
    public static final int PERMISSIONS_GRANTED = 3333;
    public static final int PERMISSIONS_DENIED = 3334;
    private static final String EXTRA_PERMISSIONS = "com.welrolio.cloud.permission.extra_permission";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private String[] permissions;
    /**
     * Cleared while a request or the settings dialog is open, so onResume does not ask twice.
     */
    private boolean isRequireCheck = true;

    /**
     * The caller's onActivityResult receives requestCode, with PERMISSIONS_GRANTED or
     * PERMISSIONS_DENIED as the resultCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With no extra, the empty array leaves nothing missing, so onResume finishes with
        // PERMISSIONS_GRANTED at once.
        if (permissions == null) {
            permissions = new String[0];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            if (CheckPermission.getInstance(this).permissionSet(permissions)) {
                // Cleared before requesting because the system prompt pauses and resumes this
                // activity. Without it, onResume would request again on that resume.
                isRequireCheck = false;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                finishWith(PERMISSIONS_GRANTED);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores result codes from requests made elsewhere.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array, as from an interrupted request, counts as refused. Otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            finishWith(PERMISSIONS_GRANTED);
        } else {
            // isRequireCheck stays false here, so onResume does nothing until a dialog button is
            // pressed.
            showMissingPermissionDialog();
        }
    }

    private void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("帮助")
                .setMessage("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"打开所需权限。")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Gives up at once without asking again.
                        finishWith(PERMISSIONS_DENIED);
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked again when the user comes back from the settings screen.
                        isRequireCheck = true;
                        // The package: URI opens this app's own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * The result code is set before finish so the caller receives it.
     */
    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
