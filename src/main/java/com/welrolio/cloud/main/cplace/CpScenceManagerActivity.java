/*
 * Manages one scene passed in as the "cpScene" Serializable extra. It shows the scene's title,
 * description, tags and rounded picture, and routes each click target to another screen or action.
 * The cpScene field is the state shared by all handlers. The text of tv_create_cpscence also acts
 * as a flag: it decides whether that button creates a scene account or opens the existing ones.
 * onActivityResult updates that flag and the displayed data after the add and edit screens return.
 */
package com.welrolio.cloud.main.cplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.scene.AddBaseSceneActivity;
import com.welrolio.cloud.main.scene.AddSceneActivity;
import com.welrolio.cloud.main.scene.DesignArticleAtlasActivity;
import com.welrolio.cloud.main.scene.MySceneActivity;
import com.welrolio.cloud.main.scene.utils.PublicDialogUtil;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.ConstantValues;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CpScenceManagerActivity extends BaseActivity implements InitViews, ToolBar.OnClick, View.OnClickListener {
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.toolbar)
    ToolBar toolBar;
    @BindView(R.id.rl_touch_scan)
    RelativeLayout rl_touch_scan;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_flag)
    TextView tv_flag;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.img_bianji)
    FrameLayout img_bianji;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.tv_create_cpscence)
    TextView tv_create_cpscence;
    @BindView(R.id.tv_create_content)
    TextView tv_create_content;
    /**
     * Read from the launching intent in handleIntent and replaced when the edit screen returns a
     * new copy. Every click handler reads its id or passes it on.
     */
    private CpSence cpScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_scence_manager);
        setListeners();
        setViews();
        // Runs last because initViews writes into the bound views that setViews and setListeners
        // also use.
        handleIntent();
    }

    private void handleIntent() {
        cpScene = (CpSence) getIntent().getSerializableExtra("cpScene");
        initViews(cpScene);
    }

    /**
     * Turns null title or description into the text "null" through string concatenation. The
     * button label is set to "我的场景号" when getSceneAccountCount is above 0, and to "创建场景号"
     * otherwise, with 0 falling into the create case.
     */
    private void initViews(CpSence cpScene) {
        tv_title.setText("" + cpScene.getTitle());
        tv_desc.setText("" + cpScene.getDescription());
        tv_flag.setText(SceneHereUtil.getTagFromString(cpScene.getTags()));
        if (cpScene.getSceneAccountCount() > 0) {
            tv_create_cpscence.setText("我的场景号");
        } else {
            tv_create_cpscence.setText("创建场景号");
        }
        // Loads the scene picture into img_bg with corner radius 10, showing default_rounded_img
        // as the default image.
        PictureUtils.showImageViewToRoundedCorners(mContext, R.drawable.default_rounded_img, cpScene.getPicture(), img_bg, 10);
    }

    @Override
    public void setViews() {
        toolBar.setTitle("场景管理");
        toolBar.setOnClick(this);
        toolBar.setRightText("进入场景");
        toolBar.setRightTextColor(R.color.cp_arrow_scence);
    }

    @Override
    public void setListeners() {
        tv_delete.setOnClickListener(this);
        rl_touch_scan.setOnClickListener(this);
        img_bianji.setOnClickListener(this);
        tv_create_cpscence.setOnClickListener(this);
        tv_create_content.setOnClickListener(this);
    }

    @Override
    public void doLeft() {
        finish();
    }

    /**
     * Removes CpSenceActivity from the activity stack, asks MainActivity (when it is still
     * tracked) to refresh using this scene's id, then closes this screen. This hands the user back
     * to the main screen focused on the scene.
     */
    @Override
    public void doRight() {
        ActivitiesManager.getInstance().popSpecialActivity(CpSenceActivity.class);
        MainActivity mianActivity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
        if (mianActivity != null) {
            mianActivity.refreshScene(cpScene.getId());
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_cpscence:
                // The label set in initViews or onActivityResult selects the branch. The create
                // path waits for a CP2ADD result, while the existing-account path opens
                // MySceneActivity without waiting for a result.
                if (tv_create_cpscence.getText().equals("创建场景号")) {
                    startActivityForResult(new Intent(mContext, AddSceneActivity.class).putExtra("cpScene", cpScene).putExtra("isComeFromToNewOne", true), ConstantValues.CP2ADD);
                } else {
                    startActivity(new Intent(mContext, MySceneActivity.class).putExtra("cpScene", cpScene));
                }
                break;
            case R.id.tv_create_content:
                PublicDialogUtil.getInstance().showPublishDialog(this, cpScene, null);
                break;
            case R.id.rl_touch_scan:
                // Passes only the scene id under the key "SceneID", not the whole scene.
                startActivity(new Intent(mContext, TriggeringConditionsActivity.class).putExtra("SceneID", cpScene.getId()));
                break;
            case R.id.tv_delete:
                // Confirmation dialog. Only its right button sends the delete request for this
                // user and scene.
                ButtonDialog buttonDialog = new ButtonDialog(this, "关闭场景，触发条件将默认解绑", "确认关闭",false);
                buttonDialog.setRightListener(new OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpFactory.getInstance().deleteCpScene(mSession.getUserId(), cpScene.getId()).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                ShowMessage.showToast(mContext,"关闭成功");
                                finish();
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ShowMessage.showToast(mContext,t.getMessage());
                            }
                        });
                    }
                });
                buttonDialog.show();
                break;
            case R.id.img_bianji:
                startActivityForResult(new Intent(mContext, AddBaseSceneActivity.class).putExtra("cpScene", cpScene), ConstantValues.CPSCENNE2ADDCP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 188 reads the images chosen through PictureSelector. It returns
                // early if none came back, and otherwise passes each compressed path, in order, to
                // DesignArticleAtlasActivity as "ImgUrls".
                case 188:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia == null || localMedia.isEmpty()) {
                        return;
                    }
                    List<String> atlasUrls = new ArrayList<String>();
                    atlasUrls.clear();
                    for (LocalMedia media : localMedia) {
                        atlasUrls.add(media.getCompressPath());
                    }
                    Intent intent = new Intent(this, DesignArticleAtlasActivity.class);
                    intent.putStringArrayListExtra("ImgUrls", (ArrayList<String>) atlasUrls);
                    startActivity(intent);
                    break;
                // After a successful creation the label switches to "我的场景号", so the next click
                // opens MySceneActivity instead of creating another account.
                case ConstantValues.CP2ADD:
                    tv_create_cpscence.setText("我的场景号");
                    break;
                case ConstantValues.CPSCENNE2ADDCP:
                    // A returned "cpScene" replaces the field. initViews then recomputes the label
                    // from the new scene's account count, so the final text follows that count.
                    if (data != null && data.getSerializableExtra("cpScene") != null) {
                        cpScene = (CpSence) data.getSerializableExtra("cpScene");
                        tv_create_cpscence.setText("我的场景号");
                        initViews(cpScene);
                    }
                    break;
            }
        }
    }
}
