/*
 * loadImages queries MediaStore on a worker thread for JPEG and PNG entries, sorts them with
 * FileComparator and hands them to a SelectPhotoAdapter on the UI thread. The adapter reports
 * counts through selectedCounts and camera taps through takePhoto. The camera writes into a new
 * MediaStore entry whose Uri survives recreation through the saved state. Both the camera result
 * and the done buttons end in finishWith, which shapes the result by isSingle.
 */
package com.welrolio.cloud.main.selectphoto;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks pictures from the device's gallery, newest first, or takes a new one with the camera
 * (the first cell). With "IsSingle" the result's "mImgUrl" is one path; otherwise it is an array
 * of at most "maxSize" paths in the order they were chosen.
 */
public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener, SelectPhotoAdapter.TakePhoto {
    /**
     * onActivityResult ignores every other request code.
     */
    private static final int REQUEST_CODE_CAMERA = 1;

    GridView gv_select_photo;
    TextView mback_tv;
    Button btn_count;
    TextView tv_compeleted;

    private SelectPhotoAdapter adapter;
    private boolean isSingle;
    /**
     * The multi-mode limit, 9 by default. In single mode it is unused, because the adapter gets 1
     * and the button shows fixed text.
     */
    private int maxSize;
    /**
     * The MediaStore entry the camera writes into. It is saved in instance state because the
     * activity may be recreated while the camera app is in front, and deleteCameraEntry clears it.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        isSingle = getIntent().getBooleanExtra("IsSingle", false);
        maxSize = getIntent().getIntExtra("maxSize", 9);
        // Restores the camera target after recreation, so onActivityResult can still find the new
        // photo's path.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        mback_tv.setOnClickListener(this);
        btn_count.setOnClickListener(this);
        tv_compeleted.setOnClickListener(this);
        // Shows 0/maxSize, or the fixed done text in single mode, before the adapter exists.
        selectedCounts(0);
        loadImages();
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageData> images = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // The two ? placeholders take the two MIME values. No sort order is asked for;
                    // ordering comes from FileComparator below.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, null);
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows without a file path are skipped.
                        if (path != null) {
                            images.add(new ImageData(path, cursor.getLong(1)));
                        }
                    }
                } catch (RuntimeException e) {
                    // A failed query leaves images with whatever rows were read before it,
                    // possibly none, and the grid still loads.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Sorting also runs on the worker thread, before the list is handed over.
                Collections.sort(images, new FileComparator());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed during the scan; no adapter is set then.
                        if (isFinishing()) {
                            return;
                        }
                        adapter = new SelectPhotoAdapter(mContext, images);
                        adapter.setSingle(isSingle);
                        // Single mode caps the adapter at 1 whatever maxSize is.
                        adapter.setMaxSelectedSize(isSingle ? 1 : maxSize);
                        adapter.setTakePhoto(SelectPhotoActivity.this);
                        gv_select_photo.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }

    @Override
    public void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // An empty entry is created first, so the camera has a content Uri to write the picture
        // into.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no entry or no camera app, any empty entry is removed again so it does not stay in
        // the gallery.
        if (cameraUri == null || intent.resolveActivity(getPackageManager()) == null) {
            ShowMessage.showToast(mContext, "无法打开相机");
            deleteCameraEntry();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void selectedCounts(int count) {
        // For example, 3 chosen of 9 shows "3/9".
        btn_count.setText(isSingle ? "完成" : count + "/" + maxSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // A cancelled capture, or an entry with no readable path, removes the placeholder entry
        // instead of returning it.
        String path = resultCode == RESULT_OK ? pathOf(cameraUri) : null;
        if (path == null) {
            deleteCameraEntry();
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        // A camera photo ends the screen at once with that one path, in either mode; in multi mode
        // the array has one element and earlier gallery choices are left out.
        finishWith(paths);
    }

    private String pathOf(Uri uri) {
        // DATA holds the entry's file path, read from the first row.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // The cursor is closed even if reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void deleteCameraEntry() {
        if (cameraUri != null) {
            getContentResolver().delete(cameraUri, null, null);
            // Cleared so a second call does nothing.
            cameraUri = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mback_tv:
                finish();
                break;
            case R.id.btn_count:
            case R.id.tv_compeleted:
                // Copied from the adapter's static selection, so the result list is separate from
                // it.
                List<String> selected = new ArrayList<>(SelectPhotoAdapter.getmSelectedImage());
                // With nothing chosen, the screen stays open with a prompt.
                if (selected.isEmpty()) {
                    ShowMessage.showToast(mContext, "请选择图片");
                } else {
                    finishWith(selected);
                }
                break;
        }
    }

    private void finishWith(List<String> paths) {
        Intent data = new Intent();
        if (isSingle) {
            // Single mode returns the first path as a String; multi mode returns a String array in
            // the list's order.
            data.putExtra("mImgUrl", paths.get(0));
        } else {
            data.putExtra("mImgUrl", paths.toArray(new String[paths.size()]));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
