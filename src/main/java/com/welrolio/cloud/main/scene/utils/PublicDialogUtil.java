/*
 * Shows a bottom sheet with three publishing choices for a scene account and routes each choice
 * onward. Each call builds a fresh dialog, wires its rows, staggers their entry animations and
 * shows it. The article and vote rows start editor activities carrying the account id and scene
 * bean, and the picture row opens the local picture chooser. A canDismiss flag kept on the shared
 * instance decides whether a touch outside closes the sheet.
 */
package com.welrolio.cloud.main.scene.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cloud.lashou.widget.JustDialog;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.EditVoteActivity;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.utils.GetPicFromLocalUtil;

public class PublicDialogUtil {
    /**
     * Created lazily by getInstance and held in a static field, so a flag set on it carries over
     * to later dialogs.
     */
    private static PublicDialogUtil instance;
    private JustDialog justDialog;
    private boolean canDismiss = true;

    public static PublicDialogUtil getInstance() {
        if (instance == null) {
            instance = new PublicDialogUtil();
        }
        return instance;
    }

    /**
     * If a dialog is held, this is applied to it directly. Otherwise the flag is stored and applied
     * to the next dialog shown, and returning this allows chaining.
     */
    public PublicDialogUtil setCanDismiss(boolean canDismiss) {
        if (justDialog == null) {
            this.canDismiss = canDismiss;
        } else {
            justDialog.setCanceledOnTouchOutside(canDismiss);
        }
        return this;
    }

    /**
     * 发布
     */
    @NonNull
    public void showPublishDialog(Activity activity,BaseSceneBean baseSceneBean,String sceneAccountId) {
        // A new dialog is built on every call, and the listeners below capture this local
        // reference, so each listener dismisses its own sheet.
        final JustDialog justDialog = new JustDialog(activity, R.style.MyDialogStyleBottom, R.layout.dialog_scene_select_menu);
        justDialog.setBottom();
        // Uses the stored flag; its default of true lets an outside touch close the sheet.
        justDialog.setCanceledOnTouchOutside(canDismiss);
        View view = justDialog.getView();
        final View layoutArticle = view.findViewById(R.id.layout_article);
        layoutArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转编辑文动态
                justDialog.dismiss();
                // Dismisses first, then sends the extras under the keys sceneAccountId and
                // baseSceneBean.
                activity.startActivity(new Intent(activity, EditorArticleActivity.class).putExtra("sceneAccountId",sceneAccountId).putExtra("baseSceneBean", baseSceneBean));
            }
        });
        final View layoutPic = view.findViewById(R.id.layout_pic);
        layoutPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                justDialog.dismiss();
                // Opens the chooser with cutting off, compression on, video hidden and a maximum
                // size of 20.
                GetPicFromLocalUtil.buider().setCut(false).setCompress(true).setShowVideo(false).setMaxSize(20).beginChoose(activity);
            }
        });
        final View layoutVote = view.findViewById(R.id.layout_vote);
        layoutVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                justDialog.dismiss();
                // 跳转编辑投票
                activity.startActivity(new Intent(activity, EditVoteActivity.class).putExtra("sceneAccountId",sceneAccountId).putExtra("baseSceneBean",baseSceneBean));
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                justDialog.dismiss();
            }
        });
        justDialog.setOnShowBeginLisener(new JustDialog.OnShowBeginLisener() {
            @Override
            public void onBegin() {
                // Each row gets its own Animation instance from the same resource, because each
                // needs a different start offset.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dync_anim);
                Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.dync_anim);
                Animation animation3 = AnimationUtils.loadAnimation(activity, R.anim.dync_anim);
                layoutArticle.startAnimation(animation);
                // Offsets of 0, 120 and 240 ms make the article, picture and vote rows enter one
                // after another.
                animation2.setStartOffset(120);
                animation3.setStartOffset(240);
                layoutPic.startAnimation(animation2);
                layoutVote.setAnimation(animation3);
            }
        });
        // Shown only after every listener, including the animation hook, is attached.
        justDialog.show();
    }

}
