/*
 * Lets the user pick a new current scene from three lists: recommended scenes in a horizontal row,
 * scene types in a gallery, and the scenes of the selected type in a pull-to-refresh list.
 * getAllScenesInfo loads the row and the gallery and preselects the type the server reports, and
 * each type selection reloads the list through getScenesDetailsList. Tapping a recommended scene
 * or a list row posts the choice with the selected type id, then a Timer sends a message to
 * doActionHandler once per second. The handler finishes the screen once scenesChanged(true) has
 * been called, or else polls the current scene and returns it as the activity result.
 */
package com.welrolio.cloud.main.scenes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.GalleryRecyclerView;
import com.cloud.lashou.widget.recycle.OnRecyclerViewScrollListener;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemDecoration;
import com.cloud.lashou.widget.scale.TouchScalView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.scenes.adapter.InstanceAdapter;
import com.welrolio.cloud.main.scenes.adapter.ScenesItemAdapter;
import com.welrolio.cloud.main.scenes.entity.InstanceItem;
import com.welrolio.cloud.main.scenes.entity.ListBean;
import com.welrolio.cloud.main.scenes.entity.ScenesItem;
import com.welrolio.cloud.main.scenes.entity.TypeItem;
import com.welrolio.cloud.main.scenes.entity.WholeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 切换场景 改进
 */
public class ScenesSwitchActivityNew extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, SlideRecycleViewAdapter.OnItemClickListener {

    @BindView(R.id.scenes_instance_recycler)
    RecyclerView instanceRecycler;
    @BindView(R.id.scenes_gallary_recycler)
    GalleryRecyclerView gallaryView;
    @BindView(R.id.backBtn_scenes_titleBar)
    RelativeLayout backBtn;
    @BindView(R.id.secnes_details_recycler)
    SlideRecycleView slideRecycleView;
    @BindView(R.id.slide_out_layout)
    RelativeLayout slideOutView;

    /**
     * Filled by getAllScenesInfo only while logged in; positions it reports index
     * instanceItemList.
     */
    InstanceAdapter instanceAdapter;
    GallaryAdapter gallaryAdapter;
    /**
     * Replaced by the server's list in getAllScenesInfo; getIntentTomin indexes it by adapter
     * position.
     */
    List<InstanceItem> instanceItemList = new ArrayList<>();
    /**
     * Gallery positions index this list to read the selected type's id and title.
     */
    List<ScenesItem> scenesTypeList = new ArrayList<>();
    ScenesItemAdapter slideAdapter;
    /**
     * The same list object is handed to slideAdapter, so it is only cleared and refilled in place;
     * assigning a new list would leave the adapter showing stale rows.
     */
    List<TypeItem> mDatas = new ArrayList<>();
    /**
     * Id and title of the scene type currently selected in the gallery; the detail request, the
     * footer visibility and the scene post all read them.
     */
    String selectedID;
    String selectedTitle;
    /**
     * Street name passed in as the "tv_scenes" extra, shown as the address of the "当前定位" row.
     */
    String locationStreet;
    private View mSelectedView;
    /**
     * Written by selectedViewIsGc on each gallery scroll.
     */
    private boolean selectedViewIsGc;
    private int imgX;
    private int widthTemp;

    View footView;
    TextView manageBtn;

    /**
     * Set only through scenesChanged; the polling handler reads it to decide whether to close.
     */
    boolean changed;

    /**
     * Gallery index of the server-selected type; stays 0 if no type id matches.
     */
    int defaultLocation;

    /**
     * Set to null in onDestroy, which makes late switch responses return before scheduling.
     */
    Timer mTimer = new Timer();
    MyTask myTask;

    /**
     * Counts polling ticks and stops growing at 5.
     */
    int getCounts;

    int srollY;

    CustomDialog dialog;

    NowSceneAndServants servants;

    // Polls once per second after a scene switch until the change is confirmed
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages come from MyTask on the Timer thread; the handler was created on the main
            // thread with the default constructor, so this body runs on the main looper.
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 1:



                    if(changed){
                        cancleLoading();
                        finish();
                    }else{
                        // With changed still false, every tick after the fifth finds the counter
                        // at 5 and asks the server for the current scene again, until a response
                        // or failure ends the screen.
                        if(getCounts==5){
                            getScenesTomin();
                        }

                    }

                    // Ticks one to five only count. The first tick runs at once, so the first poll
                    // comes on the sixth tick, about five seconds later.
                    if(getCounts<5){
                        getCounts ++;
                    }

                    break;

            }
        }
    };

    List<TouchScalView> imageViews = new ArrayList<>();
    List<TouchScalView> imageViewBg = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setViews must run before setListener, because manageBtn is only created inside
        // setScenesDetails.
        setContentView(R.layout.activity_secnes_switch_new);
        setViews();
        setListener();

        // Built after setViews has started its request; showLoading only runs once the user taps a
        // scene.
        dialog = new CustomDialog(mContext, R.style.Custom_Progress,false);

        locationStreet = getIntent().getStringExtra("tv_scenes");
    }

    private void showLoading() {

        dialog.show();
    }

    /**
     * Checks for null because the failure and result callbacks can arrive at any time.
     */
    private void cancleLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setListener() {
        backBtn.setOnClickListener(this);
        // A guest is sent to log in with request code 100; onActivityResult then reloads the list
        // so login-only rows appear.
        manageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mSession.isLogin()) {
                    Intent intent = new Intent(ScenesSwitchActivityNew.this, ScenesManageActivity.class);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(ScenesSwitchActivityNew.this, FastLoginActivity.class), 100);
                }


            }
        });
    }

    private void setViews() {

        setInstanceViews();
        setGallaryViews();
        setScenesDetails();

        // Starts the request that fills the recommended row and the gallery and triggers the first
        // detail load.
        getAllScenesInfo();

        // Converts 200 dp to pixels with the screen density, for example 400 px on a density of
        // 2.0.
        widthTemp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());

    }

    private void setScenesDetails() {

        // The footer holds the manage button and is shown only for the 家, 公司 and 学校 types.
        footView = View.inflate(mContext, R.layout.footview_change_scenes, null);
        manageBtn = (TextView) footView.findViewById(R.id.btn_scenes_manage);

        SlideRecycleViewItemDecoration item = new SlideRecycleViewItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        item.setShowLastItemDecoration(false);
        slideRecycleView.getRefreshableView().addItemDecoration(item);
        slideRecycleView.setScrollingWhileRefreshingEnabled(false);
        slideRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Both pull directions are on; a pull down reloads the list, and a pull up only resets the
        // indicator.
        slideRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        slideRecycleView.setOnRefreshListener(this);
        TextView loadAllView = new TextView(mContext);
        loadAllView.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));
        loadAllView.setGravity(Gravity.CENTER);
        loadAllView.setTextSize(15);
        loadAllView.setText("已加载全部");

        slideAdapter = new ScenesItemAdapter(mContext, mDatas, R.layout.item_change_scenes);
        slideAdapter.setOnItemClickListener(this);
        slideAdapter.addFooterView(footView);
        slideRecycleView.getRefreshableView().setAdapter(slideAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads the rows of the type currently selected in the gallery.
        getScenesDetailsList(selectedID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // There is no paging, so the pull-up indicator is just closed after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideRecycleView.onRefreshComplete();
            }
        }, 300L);
    }

    @Override
    public void onItemClickListener(int posotion) {
        // The dialog stays up until the polling handler or getScenesTomin dismisses it, or the
        // request fails.
        showLoading();
        // The position indexes mDatas, the list the adapter was built with.
        getIntentTomin2(posotion);
    }

    private void getIntentTomin2(int posotion) {
        HttpFactory.getInstance().
                postScenesID(selectedID, mDatas.get(posotion).getId())
                .enqueue(new Callback<NowSceneAndServants>() {
                    @Override
                    public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                        // After onDestroy the timer is gone, so a late response is dropped instead
                        // of scheduling on it.
                        if (mTimer == null) {
                            return;
                        }
                        // Each switch starts a fresh task, and the old one is cancelled first so
                        // that only one task feeds the handler. A TimerTask cannot be scheduled
                        // twice, so the old one is not reused.
                        if (myTask != null) {
                            myTask.cancel();
                        }

                        myTask = new MyTask();
                        // First tick at once, then one every 1000 ms until the task or the timer
                        // is cancelled.
                        mTimer.schedule(myTask, 0, 1000);

                    }

                    @Override
                    public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                        // Closes the dialog that onItemClickListener opened, since no polling will
                        // close it.
                        cancleLoading();
                        ShowMessage.showToast(mContext, t.getMessage());
                    }
                }, false);
    }

    /**
     * The handler polls this flag, and true makes the next tick close the screen.
     */
    public void scenesChanged(boolean changed){
        this.changed = changed;
    }

    private void getScenesTomin() {


        LogUtils.e("**************"+getCounts);

        HttpFactory.getInstance().getSceneAndServants().
                enqueue(new Callback<NowSceneAndServants>() {
                    @Override
                    public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {

                        // A null body does nothing here, so the dialog stays up and the next tick
                        // polls again.
                        if(response.body()!=null){
                            Intent intent = new Intent();
                            // Hands the current scene to the caller under "scenesbody" with
                            // RESULT_OK.
                            intent.putExtra("scenesbody", response.body());
                            setResult(RESULT_OK, intent);
                            cancleLoading();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<NowSceneAndServants> call, Throwable t) {


                        // On failure the screen closes without setting a result.
                        cancleLoading();

                        finish();
                    }
                }, false);
    }

    private void setGallaryViews() {

        gallaryView.setCanScale(false);
        gallaryView.setAlineMode(GalleryRecyclerView.Mode.ALINE_BOTTOM);
        // Unselected items sit at 0.7 scale, the same factor the adapter applies when it marks the
        // selected item.
        gallaryView.setBaseScale(0.7f);
        gallaryAdapter = new GallaryAdapter(mContext, new ArrayList<ScenesItem>());
        gallaryView.setAdapter(gallaryAdapter);
        gallaryView.setOnViewSelectedListener(new GalleryRecyclerView.OnViewSelectedListener() {
            @Override
            public void onSelected(View view, int position) {
                // Position -1 is ignored; any other position selects that type, loads its rows and
                // moves the marker to it.
                if (position != -1) {
                    selectedID = scenesTypeList.get(position).getId();
                    selectedTitle = scenesTypeList.get(position).getTitle();
                    getScenesDetailsList(selectedID);
                    gallaryAdapter.setJianPosition(position);
                    mSelectedView = view;
                }
            }
        });
        gallaryView.setTouchDownlistem(new GalleryRecyclerView.TouchDownListem() {
            @Override
            public void onScrolling() {
                if (mSelectedView != null) {
                    selectedViewIsGc();
                }
            }

            @Override
            public void onScrollComepleted() {

            }
        });
        gallaryView.setOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible();
            }
        });

    }

    /**
     * Walks the visible gallery children in order. Each child whose scaleX is not exactly 1 sets
     * the flag to true, and the first child at scale 1 sets it to false and stops the walk. With
     * no children the flag keeps its last value. Example: scales 0.7, 1, 0.7 give false after the
     * second child.
     */
    private boolean selectedViewIsGc() {
        for (int i = 0; i < gallaryView.getChildCount(); i++) {
            View view = gallaryView.getChildAt(i);
            if (view.getScaleX() == 1) {
                selectedViewIsGc = false;
                break;
            } else {
                selectedViewIsGc = true;
            }
        }
        return selectedViewIsGc;
    }


    private void setInstanceViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        instanceRecycler.setLayoutManager(linearLayoutManager);
        instanceAdapter = new InstanceAdapter(mContext, new ArrayList<InstanceItem>());
        instanceRecycler.setAdapter(instanceAdapter);
        instanceAdapter.setCallBack(new InstanceAdapter.MyCallBack() {
            @Override
            public void click(int position) {
                getIntentTomin(position);
            }
        });

    }

    private void getScenesDetailsList(String scenetype_id) {

        // The footer with the manage button appears only for the 家, 公司 and 学校 types.
        if ("家".equals(selectedTitle) || "公司".equals(selectedTitle) || "学校".equals(selectedTitle)) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }

        HttpFactory.getInstance().
                getBottomList(scenetype_id)
                .enqueue(new Callback<ListBean>() {
                    @Override
                    public void onResponse(Call<ListBean> call, Response<ListBean> response) {

                        // Cleared before any branch, so a null body or null scene list leaves the
                        // list empty.
                        mDatas.clear();


                        // The "此时此刻" type shows one row: the first returned scene, renamed "当前定位",
                        // with distance "0m" and the street passed in by the caller. It needs at
                        // least one scene; an empty list is handled by the branches below.
                        if (response.body() != null && response.body().getScenes() != null && !response.body().getScenes().isEmpty() && "此时此刻".equals(selectedTitle)) {
                            TypeItem typeItem = new TypeItem();
                            typeItem.setId(response.body().getScenes().get(0).getId());
                            typeItem.setSceneImg(response.body().getScenes().get(0).getSceneImg());
                            typeItem.setTitle("当前定位");
                            typeItem.setDistance("0m");

                            typeItem.setCategoryTags(response.body().getScenes().get(0).getCategoryTags());


                            if (TextUtils.isEmpty(locationStreet)) {
                                typeItem.setAddress("正在定位中");
                            } else {
                                typeItem.setAddress(locationStreet);
                            }
                            mDatas.add(typeItem);
                        } else if (response.body() != null && response.body().getScenes() != null && mSession.isLogin()) {

                            // Logged-in users see every scene the server returns for the type.
                            for (int x = 0; x < response.body().getScenes().size(); x++) {

                                mDatas.add(response.body().getScenes().get(x));

                            }

                        } else if (response.body() != null && response.body().getScenes() != null && !mSession.isLogin()) {

                            // Guests see no rows for the 家, 公司 and 学校 types and every returned row
                            // for any other type.
                            if ("家".equals(selectedTitle) || "公司".equals(selectedTitle) || "学校".equals(selectedTitle)) {
                                mDatas.clear();
                            } else {
                                for (int x = 0; x < response.body().getScenes().size(); x++) {

                                    mDatas.add(response.body().getScenes().get(x));

                                }
                            }

                        }


                        // Runs in every branch, so the list shows the rebuilt mDatas even when it
                        // is empty.
                        slideAdapter.notifyDataSetChanged();

                        if (slideRecycleView != null) {
                            slideRecycleView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<ListBean> call, Throwable t) {
                        ShowMessage.showToast(mContext, t.getMessage());
                        if (slideRecycleView != null) {
                            slideRecycleView.onRefreshComplete();
                        }

                    }
                }, false);

    }

    private void getIntentTomin(int position) {
        HttpFactory.getInstance().
                postScenesID(selectedID, instanceItemList.get(position).getId())
                .enqueue(new Callback<NowSceneAndServants>() {
                    @Override
                    public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {

                        if (mTimer == null) {
                            return;
                        }
                        // Unlike the list-row path, the dialog opens only after the post succeeds,
                        // and a failure shows only a toast.
                        showLoading();

                        if (myTask != null) {
                            myTask.cancel();
                        }

                        myTask = new MyTask();
                        mTimer.schedule(myTask, 0, 1000);


                    }

                    @Override
                    public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                        ShowMessage.showToast(mContext, t.getMessage());

                    }
                }, false);
    }


    public void getAllScenesInfo() {
        // Both lists are emptied before the request and then replaced by the lists in the
        // response.
        instanceItemList.clear();
        scenesTypeList.clear();

        HttpFactory.getInstance().
                getAllScenes()
                .enqueue(new Callback<WholeBean>() {
                    @Override
                    public void onResponse(Call<WholeBean> call, Response<WholeBean> response) {

                        if (response.body() != null) {

                            if (response.body().getSceneRecommend() != null) {
                                instanceItemList = response.body().getSceneRecommend();

                                // Guests get no recommended scenes in the row, although
                                // instanceItemList is still replaced.
                                if (mSession.isLogin()) {
                                    instanceAdapter.setmDatas(instanceItemList);
                                }

                            }
                            if (response.body().getSceneTypes() != null) {

                                scenesTypeList = response.body().getSceneTypes();

                                // Each type whose id equals the server's selected type id as a
                                // string becomes the selection and loads its rows. Example: ids
                                // "3", "7", "9" with selected id 7 give defaultLocation 1 and a
                                // request for type "7". If none match, no detail request is made.
                                for (int i = 0; i < response.body().getSceneTypes().size(); i++) {

                                    if (response.body().getSelectSceneTypeId() != null &&
                                            response.body().getSelectSceneTypeId().toString().equals(response.body().getSceneTypes().get(i).getId())) {


                                        defaultLocation = i;

                                        gallaryView.setSelectPosition(defaultLocation);


                                        selectedID = response.body().getSceneTypes().get(i).getId();
                                        selectedTitle = response.body().getSceneTypes().get(i).getTitle();

                                        getScenesDetailsList(selectedID);

                                    }
                                }

                                // The adapter copies the entries into its own list, so later
                                // changes to scenesTypeList do not reach it.
                                gallaryAdapter.setmList(scenesTypeList);
                                gallaryAdapter.setJianPosition(defaultLocation);

                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<WholeBean> call, Throwable t) {
                        ShowMessage.showToast(mContext, t.getMessage());

                    }
                }, true);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn_scenes_titleBar:
                finish();
                break;
        }

    }

    class GallaryAdapter extends RecyclerView.Adapter<GallaryAdapter.MyViewHolder> {
        private List<ScenesItem> mList;
        private LayoutInflater mInflater;
        private GallaryCallBack callBack;
        /**
         * -1 marks no item until setJianPosition is called.
         */
        private int jianPosition = -1;

        public GallaryAdapter(Context context, List<ScenesItem> mList) {
            mInflater = LayoutInflater.from(context);
            this.mList = mList;
        }

        public void setCallBack(GallaryCallBack callBack) {
            this.callBack = callBack;
        }

        public void setJianPosition(int jianPosition) {
            this.jianPosition = jianPosition;
            notifyDataSetChanged();
        }

        /**
         * Copies into the adapter's own list instead of keeping the caller's reference.
         */
        public void setmList(List<ScenesItem> mList) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_gallary_recyclerview_new, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            holder.parent_item = (LinearLayout) view.findViewById(R.id.par_item);
            holder.scaleView = (LinearLayout) view.findViewById(R.id.ll_scale);
            holder.mScalView = (TouchScalView) view.findViewById(R.id.scenes_mScaleView);
            holder.mScalViewBg = (TouchScalView) view.findViewById(R.id.scenes_mScaleViewBg);

            holder.tv = (TextView) view.findViewById(R.id.tv_title_gallary_copy);
            holder.itemJian = (ImageView) view.findViewById(R.id.item_jian);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // Items share the screen width, at most five per screen
            ViewGroup.LayoutParams layoutParams = holder.parent_item.getLayoutParams();
            // Example: on a 1080 px wide screen, three types give 360 px each, and seven types
            // give 216 px each, so the rest must be scrolled to.
            if(mList.size() == 1){
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext);

            }else if(mList.size() ==2){
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext)/2;

            }else if (mList.size() ==3){
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext)/3;

            }else if (mList.size() ==4){
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext)/4;

            }else {
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext)/5;
            }

            PictureUtils.setBitmap(mContext, mList.get(position).getImage(), holder.mScalView,30, 30);

            holder.mScalViewBg.setBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.touming_circle_big),50, 50);

            holder.tv.setText(mList.get(position).getTitle()+"");

            // Holders are recycled and bound many times, so the contains check adds each scale
            // view to these lists only once.
            if (!imageViews.contains(holder.mScalView)) imageViews.add(holder.mScalView);
            if (!imageViewBg.contains(holder.mScalViewBg)) imageViewBg.add(holder.mScalViewBg);

            // The marked item is drawn at full size with its arrow shown; the others shrink to 0.7
            // with the arrow hidden but still taking up space.
            if (jianPosition == position) {

                holder.scaleView.setScaleX(1f);
                holder.scaleView.setScaleY(1f);
                holder.itemJian.setVisibility(View.VISIBLE);
            } else {
                holder.scaleView.setScaleY(0.7f);
                holder.scaleView.setScaleX(0.7f);
                holder.itemJian.setVisibility(View.INVISIBLE);
            }


        }


        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout parent_item;
            LinearLayout scaleView;

            TouchScalView mScalView;

            TouchScalView mScalViewBg;

            TextView tv;

            ImageView itemJian;

            public MyViewHolder(View itemView) {
                super(itemView);
            }

        }
    }

    public interface GallaryCallBack {
        void clickChangeBig(int position);
    }

    /**
     * Runs on the Timer thread and only posts message 1, so all polling work happens on the
     * handler's thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            doActionHandler.sendMessage(message);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 100 is the login started by the manage button; the reload lets the
                // logged-in branches fill the list.
                case 100:
                    getScenesDetailsList(selectedID);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Cancelling the task and the timer stops polling. Nulling mTimer makes any switch
        // response that arrives later return early.
        if (myTask != null) {
            myTask.cancel();
            myTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        super.onDestroy();
    }
}
