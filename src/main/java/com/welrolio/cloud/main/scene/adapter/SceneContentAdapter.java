/*
 * Binds each content block of a scene account into a CardViewLayout card and drives a per-item
 * management menu: edit or view vote results, pin or unpin, copy, delete and, for content taken
 * offline, view the offline reason. Tapping a card routes to the detail screen built from the
 * item's JSON datum, unless its status is "fail". Pin and delete requests go through HttpFactory,
 * and their responses ask the OnOptionListener to refresh the list; the same listener also
 * receives empty-scene clicks. One loading dialog field is shared by showLoading and hideLoading
 * around the delete request. Two flags, set before binding, decide whether the pin entry and the
 * empty-scene view appear.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.JustDialog;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.scene.DesignArticleAtlasActivity;
import com.welrolio.cloud.main.scene.MySceneActivity;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.CardViewLayout;
import com.welrolio.cloud.main.views.OnButtonClickListener;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneContentAdapter extends SlideRecycleViewAdapter<CardBlocksEntity.ContentBlockBean> {

    /**
     * Kept as a plain Context; it serves the loading dialog, toasts, the copy intent and routing.
     */
    private Context activity;
    /**
     * Controls only the visibility of the pin row and is read each time the menu opens.
     */
    private boolean isShowSetTop = true;
    private boolean isShowEmptyScene = false;
    /**
     * The single loading dialog shown during delete; it is null whenever nothing is loading.
     */
    private CustomDialog dialog;
    /**
     * Optional; every call site checks it for null, so without it refreshes and empty-scene clicks
     * are simply dropped.
     */
    private OnOptionListener mOnOptionListener;

    public SceneContentAdapter(Context context, List<CardBlocksEntity.ContentBlockBean> mDatas) {
        super(context, mDatas, R.layout.layout_my_content_article);
        activity = context;
    }

    public void setShowSetTop(boolean showSetTop) {
        isShowSetTop = showSetTop;
    }

    public boolean isShowEmptyScene() {
        return isShowEmptyScene;
    }

    public void setShowEmptyScene(boolean showEmptyScene) {
        isShowEmptyScene = showEmptyScene;
    }

    public void setmOnOptionListener(OnOptionListener mOnOptionListener) {
        this.mOnOptionListener = mOnOptionListener;
    }

    @Override
    public void convert(SlideViewHolder holder, final CardBlocksEntity.ContentBlockBean item) {
        CardViewLayout cardViewLayout = (CardViewLayout) holder.getView(R.id.card_view);
        /**
         * 空场景点击
         * */
        cardViewLayout.setOnEmptySceneClickLister(new CardViewLayout.OnEmptySceneClickListener() {
            @Override
            public void onEmptySceneClick(View view,String contentId) {
                if (mOnOptionListener != null){
                    mOnOptionListener.onEmptySceneClick(item);
                }
            }
        });

        /**
         * 是否显示空场景
         * */
        cardViewLayout.setShowEmptyScene(isShowEmptyScene);

        cardViewLayout.isShowRead();

        cardViewLayout.setData(item);

        /**
         * 显示状态
         */
        cardViewLayout.showStatus();

        /**
         * 设置管理按钮事件
         * */
        cardViewLayout.setOnOptionClickLister(new CardViewLayout.OnOptionClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(item);

            }
        });

        /**
         * 详情页
         * */
        cardViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content with status "fail" is blocked here with a toast; every other status,
                // "deleted" included, opens the detail screen.
                if("fail".equals(item.getStatus())){
                    ShowMessage.showToast(getmContext(), "内容违规无法查看");
                }else{
                    goDetail(item);
                }
            }
        });
    }


    /**
     * Chooses the editor from the content show type. Articles open EditorArticleActivity only when
     * the version is exactly "0.1" and otherwise show a toast; galleries open
     * DesignArticleAtlasActivity; any other type does nothing. Both editors receive the account
     * id, the content id and a BaseSceneBean built from the scene id, name and title.
     */
    private void goEdit(CardBlocksEntity.ContentBlockBean item) {
        Intent intent = null;
        if ("article".equals(item.getContentShowType())) { //文章
            //只有v0.1版发布的文章能再次编辑
            if ("0.1".equals(item.getVersion())) {
                intent = new Intent(getmContext(), EditorArticleActivity.class)
                        .putExtra("sceneAccountId", item.getSceneAccountId())
                        .putExtra("contentId", item.getId())
                        .putExtra("baseSceneBean", new BaseSceneBean(item.getSceneId(), item.getSceneName(), item
                                .getSceneTitle()));
            } else {
                ShowMessage.showToast(getmContext(), "当前内容为旧版发布，不支持再次编辑");
            }
        } else if ("gallery".equals(item.getContentShowType())) { //文章图册
            intent = new Intent(getmContext(), DesignArticleAtlasActivity.class)
                    .putExtra("sceneAccountId", item.getSceneAccountId())
                    .putExtra("contentId", item.getId())
                    .putExtra("baseSceneBean", new BaseSceneBean(item.getSceneId(), item.getSceneName(), item
                            .getSceneTitle()));
        }

        if (intent != null) {
            // NEW_TASK lets the start succeed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getmContext().startActivity(intent);
        }
    }

    /**
     * Builds a new bottom menu dialog on each call and wires its rows. Later steps override
     * earlier ones for the same views, so the order of the blocks matters.
     */
    private void showMenu(final CardBlocksEntity.ContentBlockBean item) {
        final JustDialog justDialog = new JustDialog(getmContext(), R.style.MyBottomDialog, R.layout
                .dialog_my_scene_menu);
        justDialog.setBottom();
        View view = justDialog.getView();

        TextView textView = (TextView) view.findViewById(R.id.tv_1);

        View editLayout = view.findViewById(R.id.layout_detail);

        //选择投票
        if ("vote".equals(item.getContentShowType())) {
            textView.setText("查看投票结果");
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goVoteResult(item);
                    justDialog.dismiss();
                }
            });
        } else {
            textView.setText("编辑");
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goEdit(item);
                    justDialog.dismiss();
                }
            });
        }

        TextView textView2 = (TextView) view.findViewById(R.id.tv_2);

        // A topType of "1" means pinned: the row then reads 取消置顶 and sends type "0". Any other
        // value, null included, reads 置顶 and sends "1".
        final boolean isTop = "1".equals(item.getTopType());
        textView2.setText(isTop ? "取消置顶" : "置顶");
        final View topLayout = view.findViewById(R.id.layout_content);
        if (isShowSetTop) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the request is queued; no loading dialog is shown for
                // pinning.
                justDialog.dismiss();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("type", isTop ? "0" : "1");

                // A response of any status asks the listener to reload; onFailure shows a toast.
                HttpFactory.getInstance().sceneContentsTop(Session.get().getUserId(), item.getSceneAccountId(), item
                        .getId(), jsonObject).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (mOnOptionListener != null) {
                            mOnOptionListener.onOptionRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        ShowMessage.showToast(activity, t.getMessage());
                    }
                });


            }
        });

        // The layout_set_password row serves as the copy entry, with its text set to 复制; gallery
        // content hides it.
        final View copyLayout = view.findViewById(R.id.layout_set_password);

        if ("gallery".equals(item.getContentShowType())) {
            copyLayout.setVisibility(View.GONE);
        }

        TextView copyText = (TextView) view.findViewById(R.id.tv_set_password);
        copyText.setText("复制");
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                justDialog.dismiss();
                // Copying opens MySceneActivity in copy mode and passes the source account id,
                // content id and show type.
                Intent intent = new Intent(activity,MySceneActivity.class).putExtra("isCopy",true)
                        .putExtra("copySceneAccountId",item.getSceneAccountId())
                        .putExtra("copySceneContentId"
                        ,item.getId())
                        .putExtra("copyType",item.getContentShowType());

                activity.startActivity(intent);
            }
        });

        TextView deleteText = (TextView) view.findViewById(R.id.tv_4);
        deleteText.setText("删除");
        view.findViewById(R.id.layout_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                justDialog.dismiss();

                // Deletion needs a second confirmation. Both buttons close the shared confirm
                // dialog, and only the confirm button calls delete.
                SceneHereUtil.getInstance().showConfirmDialog(activity, "确认删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SceneHereUtil.getInstance().dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SceneHereUtil.getInstance().dismiss();
                        delete(item);
                    }
                });
            }
        });
        //关闭
        view.findViewById(R.id.menu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                justDialog.dismiss();
            }
        });

        //违规下线
        if ("fail".equals(item.getStatus())) {
            copyLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            textView.setText("查看下线原因");
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    justDialog.dismiss();

                    final ButtonDialog buttonDialog = new ButtonDialog(
                            getmContext(),
                            "违规下线原因：" + item.getAuditMessage(),
                            "确定",
                            false
                    );

                    buttonDialog.setRightListener(new OnButtonClickListener() {
                        @Override
                        public void onClick(View v) {
                            buttonDialog.dismiss();
                        }
                    });

                    buttonDialog.show();
                }
            });
        }
        justDialog.show();
    }

    /**
     * Parses the datum JSON into a CardDatumEntity and routes to its link with the link's options;
     * articles also get naviTitle from the datum title. Malformed JSON is only logged, and a null
     * parse result does nothing.
     */
    private void goDetail(CardBlocksEntity.ContentBlockBean item) {
        String datum = item.getDatum();
        try {
            CardDatumEntity cardDatumEntity = new Gson().fromJson(datum, CardDatumEntity.class);
            if (cardDatumEntity != null) {
                Link link = cardDatumEntity.getLink();

                HashMap<String, String> optionsMap = link.getOptionsMap();
                //设置详情页标题文字
                if ("article".equals(item.getContentShowType())) {
                    optionsMap.put("naviTitle", cardDatumEntity.getTitle());
                }
                //过滤分享item
                String status = item.getStatus();
                // For "fail" or "deleted" content, the share and report entries are removed from
                // the options passed to the route.
                if (!TextUtils.isEmpty(status)) {
                    switch (status) {
                        case "fail":
                        case "deleted":
                            optionsMap.remove("sharedInfo");
                            optionsMap.remove("reportInfo");
                            break;
                    }
                }
                RoutingUtil.push(activity, link.getRoute(), optionsMap);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes like goDetail but sets no naviTitle. It appends a flag to the urlString option, so
     * url becomes url + "&memberVoteResult=1"; a missing or empty url is left as is.
     */
    private void goVoteResult(CardBlocksEntity.ContentBlockBean item) {
        String datum = item.getDatum();
        try {
            CardDatumEntity cardDatumEntity = new Gson().fromJson(datum, CardDatumEntity.class);
            if (cardDatumEntity != null) {
                Link link = cardDatumEntity.getLink();
                HashMap<String, String> optionsMap = link.getOptionsMap();
                String url = optionsMap.get("urlString");

                if (!TextUtils.isEmpty(url)) {
                    optionsMap.put("urlString", url + "&memberVoteResult=1");
                }
                //过滤分享item
                String status = item.getStatus();
                if (!TextUtils.isEmpty(status)) {
                    switch (status) {
                        case "fail":
                        case "deleted":
                            optionsMap.remove("sharedInfo");
                            optionsMap.remove("reportInfo");
                            break;
                    }
                }
                RoutingUtil.push(activity, link.getRoute(), optionsMap);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除对应的内容
     *
     * @param item
     */
    private void delete(CardBlocksEntity.ContentBlockBean item) {
        // The loading dialog stays up until one of the two callbacks runs, and each callback hides
        // it first.
        showLoading(activity);
        HttpFactory.getInstance().sceneContentsDelete(Session.get().getUserId(), item.getSceneAccountId(), item
                .getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                hideLoading();
                // Only a successful response triggers a refresh; an unsuccessful one just closes
                // the loading dialog without a message.
                if (response.isSuccessful()) {
                    if (mOnOptionListener != null) {
                        mOnOptionListener.onOptionRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                hideLoading();
                ShowMessage.showToast(activity, t.getMessage());
            }
        });
    }

    /**
     * Clearing the field lets the next showLoading build a fresh dialog with the context it is
     * given.
     */
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A null context is ignored. Otherwise the dialog is created once and shown only if it is not
     * already visible, so repeated calls do not stack dialogs.
     */
    public void showLoading(Context context) {
        if (context == null) {
            return;
        }

        if (dialog == null) {
            // 加载块
            dialog = new CustomDialog(context, R.style.Custom_Progress, true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * onOptionRefresh is called after any pin response or a successful delete; onEmptySceneClick
     * carries the item whose card reported an empty-scene click.
     */
    public interface OnOptionListener {
        void onOptionRefresh();

        void onEmptySceneClick(CardBlocksEntity.ContentBlockBean item);
    }
}
