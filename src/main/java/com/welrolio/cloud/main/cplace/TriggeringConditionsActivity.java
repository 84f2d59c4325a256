/*
 * Screen that lists the trigger conditions bound to one scene and lets the user add or unbind
 * them. The scene id comes from the launching Intent under "SceneID". It is sent, together with
 * the session user id, in every HttpFactory call here. getData runs on each onResume and again
 * after every successful add or unbind. It refills mDataList and the adapter, then switches
 * between the list, an empty placeholder and a network-error placeholder, which share the no_net
 * container. Adding starts from a chooser dialog: one branch takes an SN typed into
 * AddBeaconDialog, the other starts ChooseSceneActivity for a POI, whose result returns through
 * onActivityResult.
 */
package com.welrolio.cloud.main.cplace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViewsData;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.cplace.adapter.BeaconAdapter;
import com.welrolio.cloud.main.cplace.entity.BeaconItem;
import com.welrolio.cloud.main.cplace.entity.BeaconList;
import com.welrolio.cloud.main.scene.ChooseSceneActivity;
import com.welrolio.cloud.main.scene.utils.SceneBottomDialogUtil;
import com.welrolio.cloud.main.views.AddBeaconDialog;
import com.welrolio.cloud.main.views.OlindaDialog;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 触发条件管理
 */

public class TriggeringConditionsActivity extends BaseActivity implements InitViewsData, ToolBar.OnClick, View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    ToolBar toolBar;
    @BindView(R.id.mlist)
    ListView mlist;
    /**
     * Backs the adapter and the row lookup in onItemClick; getData clears and refills this same
     * instance rather than replacing it.
     */
    List<BeaconItem> mDataList = new ArrayList<>();
    private BeaconAdapter beaconAdapter;
    private String sceneID;
    /**
     * Request code that links the ChooseSceneActivity launch in showAddDialog to its result in
     * onActivityResult.
     */
    private final int BIND_LOCATION = 100;
    @BindView(R.id.tv_create_cpscence)
    TextView tv_create_cpscence;
    /**
     * Placeholder image used by both the empty state and the network-error state; each sets the
     * same drawable.
     */
    @BindView(R.id.quesheng_imageView)//缺省页面
            ImageView quesheng;
    @BindView(R.id.tv_nodata_toast)//缺省页面
            TextView tv_nodata_toast;
    /**
     * Container for the placeholder views, shown both for empty data and for failed requests;
     * tapping it reloads through getData.
     */
    @BindView(R.id.no_net)//网络错误
            LinearLayout no_net;
    private OlindaDialog olindaDialog;
    private AddBeaconDialog cancelFocusDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triggering_conditions);
        // getStringExtra returns null when the extra is absent, and the value is forwarded
        // unchanged to every request.
        sceneID = getIntent().getStringExtra("SceneID");
        setViews();
        setListeners();
        // This only checks connectivity; the list is first fetched in onResume, which runs after
        // onCreate.
        isNetWork();

    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Shows the error placeholder when no connection is available at startup without fetching
     * anything; the first getData reply then replaces this state.
     */
    private void isNetWork() {

        if (AppUtils.isNetworkAvailable(mContext)) {
            no_net.setVisibility(View.GONE);
        } else {
            tv_nodata_toast.setText("网络异常,请点击重试");
            no_net.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setViews() {
        toolBar.setTitle("触发条件管理");
        toolBar.setOnClick(this);
        toolBar.setRightText("添加");
        toolBar.setRightTextColor(R.color.cp_arrow_scence);
        beaconAdapter = new BeaconAdapter(this);
        mlist.setAdapter(beaconAdapter);
        mlist.setOnItemClickListener(this);
        no_net.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void setListeners() {
        // The empty-state button and the toolbar's right action both open the same add dialog.
        tv_create_cpscence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog();
            }
        });
        no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry path: the placeholder refetches on tap, in the empty state as well as
                // after a failure.
                getData();
            }
        });
    }

    @Override
    public void doLeft() {
        finish();
    }

    @Override
    public void doRight() {
        //添加触发条件
        showAddDialog();
    }

    /**
     * 显示添加方式的dialog
     */
    private void showAddDialog() {
        // A new dialog is built on every call and the field keeps only the latest one, which is
        // the one onDestroy dismisses.
        olindaDialog = new OlindaDialog(this);
        olindaDialog.setListener(new OlindaDialog.OnClick() {
            @Override
            public void clickOlinda() {
                //显示绑定设备的dialog
                addTrig();
            }

            @Override
            public void clickLocation() {
                // Both flags are passed as true; the chosen POI is read back under "poiItem" in
                // onActivityResult when the request code is BIND_LOCATION.
                startActivityForResult(new Intent(mContext, ChooseSceneActivity.class).putExtra("isOnlyPoi", true).putExtra("isBindPoi", true), BIND_LOCATION);
            }
        });
        olindaDialog.show();
    }

    /**
     * 添加触发条件
     */
    private void addTrig() {
        // The first listener, on the cancel button, only dismisses; the second checks the typed SN
        // and posts it as a trigger of type "beacon".
        cancelFocusDialog = new AddBeaconDialog(this, R.style.WelrolioDialog_null, "绑定OLinda设备", "放弃", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFocusDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //发送添加
                String etContent = cancelFocusDialog.getEtContent();
                // An empty SN never reaches the server; the dialog stays open and a toast asks for
                // the SN.
                if (!TextUtils.isEmpty(etContent)) {
                    BeaconItem beaconItem = new BeaconItem();
                    beaconItem.setSn(etContent);
                    beaconItem.setType("beacon");
                    // On Android, Retrofit's enqueue delivers its callbacks on the main thread, so
                    // the dialog and toasts can be updated directly inside them.
                    HttpFactory.getInstance().addBeacon(mSession.getUserId(), sceneID, beaconItem)
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    if (cancelFocusDialog != null) {
                                        cancelFocusDialog.dismiss();
                                    }
                                    ShowMessage.showToast(mContext, "添加成功");
                                    getData();
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    // On a transport failure the dialog stays open, with its input
                                    // cleared and the error message shown inside it.
                                    if (cancelFocusDialog != null) {
                                        cancelFocusDialog.clearContent();
                                        cancelFocusDialog.setErrorInfo(t.getMessage());
                                    }
                                    ShowMessage.showToast(mContext, "添加失败" + t.getMessage());
                                }
                            });
                } else {
                    ShowMessage.showToast(TriggeringConditionsActivity.this, "SN地址不能为空");
                }
            }
        });

        cancelFocusDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Tapping a row opens a bottom sheet with a single unbind action; the view-customizing
        // callback does nothing.
        SceneBottomDialogUtil.getInstance().getBottomDialog(this, new SceneBottomDialogUtil.HolderClick("解绑此触发条件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is tapped and is looked up in mDataList
                // only when the unbind action is chosen.
                BeaconItem beaconItem = mDataList.get(position);
                HttpFactory.getInstance().deleteBeacon(mSession.getUserId(), sceneID, beaconItem)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                ShowMessage.showToast(mContext, "解绑成功");
                                getData();
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ShowMessage.showToast(mContext, t.getMessage());
                            }
                        });

            }
        }, new SceneBottomDialogUtil.HolderViewCallBack() {
            @Override
            public void callBack(View rootView, TextView textItem) {

            }
        }));

    }

    @Override
    public void getData() {
        // Every refresh sends the same fixed trailing arguments, 100 and 1.
        HttpFactory.getInstance().getBeaconList(mSession.getUserId(), sceneID, 100, 1)
                .enqueue(new Callback<BeaconList>() {
                    @Override
                    public void onResponse(Call<BeaconList> call, Response<BeaconList> response) {
                        // Clearing before the null checks means a reply with no body or no
                        // triggeres list ends in the empty placeholder instead of keeping old
                        // rows.
                        mDataList.clear();
                        if (response != null && response.body() != null) {
                            BeaconList body = response.body();
                            List<BeaconItem> triggeres = body.getTriggeres();
                            if (triggeres != null && triggeres.size() > 0) {
                                mDataList.addAll(triggeres);
                            }
                        }

                        beaconAdapter.setList(mDataList);
                        if (mDataList.isEmpty()) {
                            noData();
                        } else {
                            haveData();
                        }
                    }

                    @Override
                    public void onFailure(Call<BeaconList> call, Throwable t) {
                        // Any transport failure shows the network-error placeholder, while
                        // mDataList and the adapter keep what they last held.
                        noNetowork();
                    }
                });
    }

    /**
     * Hides the create button so that only retry is offered; the image and text are reset because
     * noData writes to the same views.
     */
    private void noNetowork() {
        /*网络异常的处理*/
        tv_create_cpscence.setVisibility(View.GONE);
        quesheng.setImageResource(R.mipmap.no_content_scene_detail);
        tv_nodata_toast.setText("网络异常,请点击重试");
        no_net.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the overlays; the rows themselves come from the adapter update in getData.
     */
    private void haveData() {
        /*页面显示正常的数据，隐藏异常*/
        tv_create_cpscence.setVisibility(View.GONE);
        no_net.setVisibility(View.GONE);
    }

    private void noData() {
        /*页面显示数据为空的缺省页*/
        tv_create_cpscence.setVisibility(View.VISIBLE);
        quesheng.setImageResource(R.mipmap.no_content_scene_detail);
        tv_nodata_toast.setText("您没有添加触发条件");
        no_net.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed here so that no dialog window stays attached to the destroyed
        // activity.
        if (olindaDialog != null) {
            olindaDialog.dismiss();
            olindaDialog = null;
        }
        if (cancelFocusDialog != null) {
            cancelFocusDialog.dismiss();
            cancelFocusDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed because a cancelled chooser returns a non-OK result with no POI.
        if (resultCode == RESULT_OK && requestCode == BIND_LOCATION) {
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            bindLocationTrig(poiItem);
        }
    }


    /**
     * Builds a "location" trigger from the POI. The POI id becomes poiCode and the coordinates
     * become decimal strings, e.g. latitude 31.23 becomes "31.23". The address joins city name,
     * area name and snippet with no separator.
     */
    private void bindLocationTrig(PoiItem poiItem) {
        BeaconItem beaconItem = new BeaconItem();
        beaconItem.setPoiCode(poiItem.getPoiId());
        beaconItem.setType("location");
        beaconItem.setLat(poiItem.getLatLonPoint().getLatitude() + "");
        beaconItem.setLon(poiItem.getLatLonPoint().getLongitude() + "");
        beaconItem.setAddress(poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
        // There is no dialog to update on this path, so both outcomes only show a toast, and
        // success also reloads the list.
        HttpFactory.getInstance().addBeacon(mSession.getUserId(), sceneID, beaconItem).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ShowMessage.showToast(mContext, "添加成功");
                getData();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ShowMessage.showToast(mContext, "添加失败" + t.getMessage());
            }
        });
    }
}
