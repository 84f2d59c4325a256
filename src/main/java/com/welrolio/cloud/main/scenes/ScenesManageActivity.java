/*
 * Shows the logged-in user's scenes as a list grouped under home, company, school and other
 * headers, and lets the user add, edit or delete them. On creation it wires click listeners and
 * the adapter, then fetches scenes over the network. The response is split into per-type lists and
 * flattened into resultList as header rows followed by scene rows, which the adapter copies.
 * Delete and edit requests come back from the adapter through its callback, as positions or items
 * of resultList. After a delete gets a response or any started activity returns, the handler
 * reloads everything after a one-second delay.
 */
package com.welrolio.cloud.main.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.BaseAddressItem;
import com.welrolio.cloud.main.scenes.entity.ScenesManageBean;
import com.welrolio.cloud.main.scenes.entity.ScenesManageItem;
import com.welrolio.cloud.main.scenes.widget.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 场景管理界面
 */
public class ScenesManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.backBtn_scenes_manage)
    RelativeLayout backLayout;
    @BindView(R.id.change_scenes_add_newaddress)
    RelativeLayout addScenesBtn;
    ScenesManageAdapter adapter;
    @BindView(R.id.listView_scenes_manage)
    ListView scenesManageLV;
    SelectPicPopupWindow menuWindow;
    @BindView(R.id.scenes_real_parent)
    RelativeLayout parent;
    @BindView(R.id.scenesManage_qusheng_layout)
    RelativeLayout queshengView;
    /**
     * Raw scenes from the last response; cleared at the start of each reload.
     */
    List<ScenesManageItem> list = new ArrayList<>();
    /**
     * The four per-type buckets below are filled from list by the sceneTypeId string.
     */
    List<ScenesManageItem> homeList = new ArrayList<>();
    List<ScenesManageItem> companyList = new ArrayList<>();
    List<ScenesManageItem> schoolList = new ArrayList<>();
    List<ScenesManageItem> otherList = new ArrayList<>();
    /**
     * Flattened header and scene rows handed to the adapter; the adapter's delete callback also
     * indexes into it by position.
     */
    List<ScenesManageItem> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenes_manage);
        // initView needs the bound views, so it follows setContentView; it also starts the first
        // load.
        initView();
        setListener();
    }

    private void setListener() {
        backLayout.setOnClickListener(this);
        addScenesBtn.setOnClickListener(this);
    }

    private void initView() {
        adapter = new ScenesManageAdapter(mContext);
        scenesManageLV.setAdapter(adapter);
        // The empty view appears whenever the adapter has no rows, such as before the first
        // response or when the user is not logged in.
        scenesManageLV.setEmptyView(queshengView);
        adapter.setCallBack(new ScenesManageAdapter.ScenesCallBack() {
            @Override
            public void click(int i) {
                // The index is the adapter's row position, which matches resultList as long as no
                // reload has cleared it since the rows were drawn.
                showBottomToast(resultList, i);
            }

            @Override
            public void editScenes(ScenesManageItem item) {
                Intent intent = new Intent(mContext, AddScenesActivity.class);
                Bundle bundle = new Bundle();
                // Edit passes the chosen scene and showORhide true; request code 7 is not checked
                // when the activity returns.
                bundle.putSerializable("scenes", item);
                bundle.putBoolean("showORhide", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 7);
            }
        });
        initData();
    }

    /**
     * Rebuilds all lists from the server. All six are cleared first so that repeated reloads never
     * duplicate rows. When the user is not logged in, the lists stay empty and the adapter keeps
     * whatever it last showed.
     */
    private void initData() {
        list.clear();
        homeList.clear();
        companyList.clear();
        schoolList.clear();
        otherList.clear();
        resultList.clear();
        if (mSession.isLogin()) {
            HttpFactory.getInstance().getScenesManage(mSession.getUserInfo().getId()).enqueue(new Callback<ScenesManageBean>() {
                @Override
                public void onResponse(Call<ScenesManageBean> call, Response<ScenesManageBean> response) {
                    // Copies the response's scenes into list in server order.
                    for (int i = 0; i < response.body().getScenes().size(); i++) {
                        list.add(response.body().getScenes().get(i));
                    }
                    //按照分类填充数据到list
                    for (int i = 0; i < list.size(); i++) {
                        // An item whose type id is null or is none of the four known strings lands
                        // in no bucket and is not shown.
                        if (list.get(i).getSceneTypeId() != null && list.get(i).getSceneTypeId().equals("home")) {
                            homeList.add(list.get(i));
                        } else if (list.get(i).getSceneTypeId() != null && list.get(i).getSceneTypeId().equals("company")) {
                            companyList.add(list.get(i));
                        } else if (list.get(i).getSceneTypeId() != null && list.get(i).getSceneTypeId().equals("school")) {
                            schoolList.add(list.get(i));
                        } else if (list.get(i).getSceneTypeId() != null && list.get(i).getSceneTypeId().equals("other")) {
                            otherList.add(list.get(i));
                        }
                    }
                    // Each non-empty bucket adds one header row with item type 0, then a copy of
                    // each of its scenes tagged item type 1. For example, scenes typed home,
                    // other, home give five rows: home header, two home rows, other header, one
                    // other row.
                    if (homeList.size() > 0) {
                        // A header row carries only its BaseAddressItem; the adapter reads nothing
                        // else from it.
                        ScenesManageItem scenes = new ScenesManageItem();
                        scenes.setBaseAddressItem(new BaseAddressItem(0, true, "home"));
                        resultList.add(scenes);
                        for (int i = 0; i < homeList.size(); i++) {
                            // Only the eight fields copied below reach the adapter and the edit
                            // screen.
                            ScenesManageItem item = new ScenesManageItem();
                            item.setId(homeList.get(i).getId());
                            item.setName(homeList.get(i).getName());
                            item.setTitle(homeList.get(i).getTitle());
                            item.setAddress(homeList.get(i).getAddress());
                            item.setSceneType(homeList.get(i).getSceneType());
                            item.setSceneTypeId(homeList.get(i).getSceneTypeId());
                            item.setTags(homeList.get(i).getTags());
                            item.setPicture(homeList.get(i).getPicture());
                            item.setBaseAddressItem(new BaseAddressItem(1, true, "home"));
                            resultList.add(item);
                        }
                    }

                    if (companyList.size() > 0) {
                        ScenesManageItem scenes = new ScenesManageItem();
                        scenes.setBaseAddressItem(new BaseAddressItem(0, true, "company"));
                        resultList.add(scenes);
                        for (int i = 0; i < companyList.size(); i++) {
                            ScenesManageItem item = new ScenesManageItem();
                            item.setId(companyList.get(i).getId());
                            item.setName(companyList.get(i).getName());
                            item.setTitle(companyList.get(i).getTitle());
                            item.setAddress(companyList.get(i).getAddress());
                            item.setSceneType(companyList.get(i).getSceneType());
                            item.setSceneTypeId(companyList.get(i).getSceneTypeId());
                            item.setTags(companyList.get(i).getTags());
                            item.setPicture(companyList.get(i).getPicture());
                            item.setBaseAddressItem(new BaseAddressItem(1, true, "company"));
                            resultList.add(item);
                        }
                    }

                    if (schoolList.size() > 0) {
                        ScenesManageItem scenes = new ScenesManageItem();
                        scenes.setBaseAddressItem(new BaseAddressItem(0, true, "school"));
                        resultList.add(scenes);
                        for (int i = 0; i < schoolList.size(); i++) {
                            ScenesManageItem item = new ScenesManageItem();
                            item.setId(schoolList.get(i).getId());
                            item.setName(schoolList.get(i).getName());
                            item.setTitle(schoolList.get(i).getTitle());
                            item.setAddress(schoolList.get(i).getAddress());
                            item.setSceneType(schoolList.get(i).getSceneType());
                            item.setSceneTypeId(schoolList.get(i).getSceneTypeId());
                            item.setTags(schoolList.get(i).getTags());
                            item.setPicture(schoolList.get(i).getPicture());
                            item.setBaseAddressItem(new BaseAddressItem(1, true, "school"));
                            resultList.add(item);
                        }
                    }
                    if (otherList.size() > 0) {
                        ScenesManageItem scenes = new ScenesManageItem();
                        // The other group passes false as the second flag, which makes the adapter
                        // hide the icon and label the header 其他.
                        scenes.setBaseAddressItem(new BaseAddressItem(0, false, "other"));
                        resultList.add(scenes);
                        for (int i = 0; i < otherList.size(); i++) {
                            ScenesManageItem item = new ScenesManageItem();
                            item.setId(otherList.get(i).getId());
                            item.setName(otherList.get(i).getName());
                            item.setTitle(otherList.get(i).getTitle());
                            item.setAddress(otherList.get(i).getAddress());
                            item.setSceneType(otherList.get(i).getSceneType());
                            item.setSceneTypeId(otherList.get(i).getSceneTypeId());
                            item.setTags(otherList.get(i).getTags());
                            item.setPicture(otherList.get(i).getPicture());
                            item.setBaseAddressItem(new BaseAddressItem(1, false, "other"));
                            resultList.add(item);
                        }
                    }
                    // The adapter copies resultList, so clearing it at the next reload does not
                    // blank the screen before new data arrives.
                    adapter.setMdata(resultList);
                }

                @Override
                public void onFailure(Call<ScenesManageBean> call, Throwable t) {

                }
            }, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_scenes_add_newaddress:
                // Add passes showORhide false and no scene; request code 66 is, like 7, not
                // checked on return.
                Intent intent = new Intent(this, AddScenesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("showORhide", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 66);
                break;
            case R.id.backBtn_scenes_manage:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both message codes trigger the same reload. Returning false lets the Handler's own
     * handleMessage run as well, and that method does nothing here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initData();
                    break;
                case 2:
                    initData();
                    break;
            }
            return false;
        }
    });

    /**
     * Opens a bottom popup for the row at position. Every click closes the popup first, and only
     * the btn_pick_photo view goes on to delete.
     */
    public void showBottomToast(final List<ScenesManageItem> list, final int position) {
        menuWindow = new SelectPicPopupWindow(this, R.layout.scenes_address_toast, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        deleteScenes(list, position);
                        break;
                    default:
                        break;
                }
            }
        });
        // Anchored to the root layout, centred along the bottom with no offset.
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    private void deleteScenes(List<ScenesManageItem> list, int position) {
        // The size check also turns away a click made after a reload has cleared resultList but
        // before new data has filled it.
        if (mSession.isLogin() && list != null && list.size() > 0 && position < list.size()) {
            HttpFactory.getInstance().deleteScenes(mSession.getUserInfo().getId(), list.get(position).getId()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Retrofit calls onResponse for any HTTP reply, so the reload through message
                    // 1 follows one second later whatever the status.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            }, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, with any request or result code, schedules a reload one second
        // later.
        handler.sendEmptyMessageDelayed(2, 1000);
    }
}
