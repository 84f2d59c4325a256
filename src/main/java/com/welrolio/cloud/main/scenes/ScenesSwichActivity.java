/*
 * Shows a scene picker whose list header holds a horizontal row of recommended instances above a
 * scaling gallery of scene types, with a pull-to-refresh list of scenes below. On create, one
 * request fills all three. The gallery preselects the type whose id matches the server's selected
 * type id. Each gallery selection reloads the scene list for that type and moves a pointer image
 * (jianImage) under the selected item. Tapping a scene or an instance posts selectedID with that
 * item's id, and a non-null reply is returned as the "scenesbody" extra with RESULT_OK before the
 * activity finishes.
 */
package com.welrolio.cloud.main.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.GalleryRecyclerView;
import com.cloud.lashou.widget.recycle.OnRecyclerViewScrollListener;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemDecoration;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.scenes.entity.InstanceItem;
import com.welrolio.cloud.main.scenes.entity.ListBean;
import com.welrolio.cloud.main.scenes.entity.ScenesItem;
import com.welrolio.cloud.main.scenes.entity.TypeItem;
import com.welrolio.cloud.main.scenes.entity.WholeBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own InitViews (setViews, setListeners), as the refresh listener for both pull
 * directions and as the scene list's item click listener.
 */
public class ScenesSwichActivity extends BaseActivity implements InitViews, PullToRefreshBase.OnRefreshListener2, SlideRecycleViewAdapter.OnItemClickListener {
    @BindView(R.id.icon_back_change_scenes)
    RelativeLayout backImage;

    @BindView(R.id.recyclerView_change_scenes)
    SlideRecycleView mRecyclerView;

    /**
     * Inflated in setHeadView and added as the scene adapter's header in initDatas, so it must
     * exist before initDatas runs.
     */
    private View headView;
    /**
     * Inflated only to reach the manage button that setListeners wires.
     */
    View footView;

    ScenesAdapter mAdapter;
    RecyclerView instanceRecycler;

    GalleryRecyclerView gallaryView;
    ImageView jianImage;
    GallaryAdapter gallaryAdapter;
    /**
     * Filled once in getDatas and handed to InstanceAdapter, which keeps this same list object.
     */
    List<InstanceItem> instanceItemList = new ArrayList<>();
    InstanceAdapter instanceAdapter;
    LinearLayout slideOutView;
    /**
     * The server's selected type id as a trimmed string, compared with each type id in
     * setScenesList.
     */
    String choosedID;
    /**
     * Backing list of GallaryAdapter, so a gallery position is an index into this list.
     */
    private List<ScenesItem> scenesType = new ArrayList<>();
    /**
     * Shared with ScenesAdapter; getData clears and refills it in place so the adapter sees the
     * change after notifyDataSetChanged.
     */
    private List<TypeItem> mDatas = new ArrayList<>();
    Intent intent = null;
    /**
     * Gallery position selected at start; stays 0 when no type id matches choosedID.
     */
    int defaultLocation;
    TextView manageBtn;


    @BindView(R.id.mYtitle)
    View titleView;

    NowSceneAndServants servants;
    /**
     * Type id last reported by the gallery's selection callback; both tap paths send it with the
     * tapped item's id.
     */
    String selectedID;

    private View mSelectedView;//记录scenesGallery展示和隐藏标识的控件（高度为高的那个item）

    /**
     * Result of the last selectedViewIsGc scan; it keeps its old value when the gallery has no
     * children.
     */
    private boolean selectedViewIsGc;
    private int height = 640;
    private int imgX;
    private int overallXScroll = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setViews must follow setContentView because it reaches views inflated from this layout,
        // and setListeners must follow setViews because manageBtn is only assigned in setFootView.
        setContentView(R.layout.activity_scenes_swich);
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        // Header and footer are built first because initDatas adds headView to the adapter and the
        // getDatas callback fills instanceRecycler and gallaryView.
        setHeadView();
        setFootView();
        initDatas();
    }

    private void setFootView() {
        footView = View.inflate(mContext, R.layout.footview_change_scenes, null);

        manageBtn = (TextView) footView.findViewById(R.id.btn_scenes_manage);
    }

    private void setHeadView() {
        titleView.setBackgroundResource(R.mipmap.changjingtou_shang);
        headView = View.inflate(mContext, R.layout.header_change_scenes, null);
        instanceRecycler = (RecyclerView) headView.findViewById(R.id.instance_recycler);

        jianImage = (ImageView) headView.findViewById(R.id.view_appoint);
        gallaryView = (GalleryRecyclerView) headView.findViewById(R.id.recyclerView_gallary);
    }

    private void initDatas() {
        SlideRecycleViewItemDecoration item = new SlideRecycleViewItemDecoration(
                mContext, 1);
        mRecyclerView.getRefreshableView().addItemDecoration(item);

        mRecyclerView.setScrollingWhileRefreshingEnabled(false);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // BOTH enables pull-down and pull-up; both callbacks only close the refresh indicator
        // after 300 ms and load nothing.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(this);

        TextView loadAllView = new TextView(mContext);
        loadAllView.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));
        loadAllView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        loadAllView.setTextSize(15);
        loadAllView.setText("已加载全部");

        mAdapter = new ScenesAdapter(mContext, mDatas, R.layout.item_change_scenes);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.getRefreshableView().setAdapter(mAdapter);
        // The header is the first row, so the instance row and gallery scroll together with the
        // scene list.
        mAdapter.addHeaderView(headView);
        getDatas();
    }

    /**
     * Loads everything the screen shows in one asynchronous call; Retrofit on Android delivers the
     * callback on the main thread, so views are touched directly.
     */
    private void getDatas() {
        HttpFactory.getInstance().getAllScenes().enqueue(new Callback<WholeBean>() {
            @Override
            public void onResponse(Call<WholeBean> call, Response<WholeBean> response) {
                // A null body, which Retrofit gives for an unsuccessful response, leaves every
                // list empty without a message.
                if (response.body() != null) {
                    if (response.body().getSceneRecommend() != null) {
                        // Appends without clearing, which holds one copy of each item only because
                        // getDatas runs once, from initDatas.
                        for (int l = 0; l < response.body().getSceneRecommend().size(); l++) {
                            instanceItemList.add(response.body().getSceneRecommend().get(l));

                        }
                    }

                    // The instance adapter is created here, after its list is filled, so the row
                    // renders with data on first layout.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ScenesSwichActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    instanceRecycler.setLayoutManager(linearLayoutManager);
                    instanceAdapter = new InstanceAdapter(mContext, instanceItemList);
                    instanceRecycler.setAdapter(instanceAdapter);
                    if (response.body().getSceneTypes() != null) {

                        for (int x = 0; x < response.body().getSceneTypes().size(); x++) {
                            scenesType.add(response.body().getSceneTypes().get(x));
                        }
                    }
                    // The body must carry a selected type id, since toString() is called on it
                    // directly.
                    choosedID = response.body().getSelectSceneTypeId().toString().trim();
                    // Must run after scenesType and choosedID are set, because it searches
                    // scenesType for choosedID and builds the gallery adapter on that list.
                    setScenesList();
                    if (response.body().getSceneItems() != null) {
                        for (int i = 0; i < response.body().getSceneItems().size(); i++) {
                            mDatas.add(response.body().getSceneItems().get(i));
                        }
                    }
                    // One refresh covers the scene rows added above.
                    mAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(Call<WholeBean> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    /**
     * Replaces the scene list with the scenes of one type, called on every gallery selection.
     */
    private void getData(String scenetype_id) {
        HttpFactory.getInstance().getBottomList(scenetype_id).enqueue(new Callback<ListBean>() {
            @Override
            public void onResponse(Call<ListBean> call, Response<ListBean> response) {
                // Clearing comes before the body check, so a null body leaves the list empty
                // rather than showing the previous type's scenes.
                mDatas.clear();
                if (response.body() != null) {
                    if (response.body().getScenes() != null) {
                        for (int x = 0; x < response.body().getScenes().size(); x++) {
                            mDatas.add(response.body().getScenes().get(x));
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ListBean> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    @Override
    public void setListeners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScenesSwichActivity.this.finish();
            }
        });
        manageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mSession comes from BaseActivity; a user who is not logged in is sent to
                // FastLoginActivity instead of ScenesManageActivity.
                if (mSession.isLogin()) {
                    intent = new Intent(ScenesSwichActivity.this, ScenesManageActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(ScenesSwichActivity.this, FastLoginActivity.class));
                }
            }
        });

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // new Handler() binds to the main looper of the calling thread, so onRefreshComplete runs
        // on the UI thread 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                mRecyclerView.onRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        new Handler().postDelayed(new Runnable() {

                                      @Override
                                      public void run() {

                                          mRecyclerView.onRefreshComplete();

                                      }
                                  }, 300);
    }

    @Override
    public void onItemClickListener(int posotion) {
        // posotion indexes mDatas directly, and selectedID is whatever type the gallery last
        // selected.
        HttpFactory.getInstance().postScenesID(selectedID, mDatas.get(posotion).getId()).enqueue(new Callback<NowSceneAndServants>() {
            @Override
            public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                if (response.body() != null) {
                    servants = response.body();
                    Intent intent = new Intent();
                    // putExtra accepts this object only because NowSceneAndServants is
                    // Serializable or Parcelable; the calling activity reads it under
                    // "scenesbody".
                    intent.putExtra("scenesbody", servants);
                    setResult(RESULT_OK, intent);
                    ScenesSwichActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
            }
        }, false);

    }

    private void setScenesList() {
        // Keeps the last match. Example: type ids "3", "7", "9" with choosedID "7" give
        // defaultLocation 1.
        for (int m = 0; m < scenesType.size(); m++) {
            if (scenesType.get(m).getId().equals(choosedID)) {
                defaultLocation = m;
            }
        }
        // Scaling, bottom alignment, base scale and start position are set before setAdapter.
        gallaryView.setCanScale(true);
        gallaryView.setAlineMode(GalleryRecyclerView.Mode.ALINE_BOTTOM);
        gallaryView.setBaseScale(0.8f);
        gallaryView.setSelectPosition(defaultLocation);
        gallaryAdapter = new GallaryAdapter(mContext, scenesType);
        gallaryView.setAdapter(gallaryAdapter);
        gallaryView.setOnViewSelectedListener(new GalleryRecyclerView.OnViewSelectedListener() {
            @Override
            public void onSelected(View view, int position) {
                // Every selection, including the initial one if the gallery reports it, fires a
                // new getData request.
                selectedID = scenesType.get(position).getId();
                getData(selectedID);
                mSelectedView = view;
                if (mSelectedView != null) {
                    if (view == gallaryView.getCenterView()) {
                        // A centered item puts the pointer at screen center: with a 1080 px screen
                        // and a 40 px pointer, imgX = 540 - 20 = 520.
                        imgX = DensityUtil.getScreenWidth(ScenesSwichActivity.this) / 2 - jianImage.getWidth() / 2;
                        jianImage.setTranslationX(imgX);
                        jianImage.setVisibility(View.VISIBLE);
                    } else if (gallaryView.isClick()) {
                    } else {
                        jianImage.setVisibility(View.VISIBLE);
                        // Uses the pointer's measured natural width. Example: item at screen x
                        // 300, 200 px wide, pointer 40 px: imgX = 300 + 100 - 20 = 380.
                        int x = getX();
                        int width =getWidth();
                        imgX = x + mSelectedView.getWidth() / 2 - width / 2;
                        jianImage.setTranslationX(imgX);
                    }
                } else {
                    jianImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        gallaryView.setTouchDownlistem(new GalleryRecyclerView.TouchDownListem() {
            @Override
            public void onScrollComepleted() {
                if (mSelectedView != null) {
                    // A click or a zero scroll count is placed by bottomViewTransX; any other
                    // scroll centers the pointer on the item using window rather than screen
                    // coordinates.
                    if (gallaryView.isClick() || gallaryView.getsCrollNum() == 0) {
                        bottomViewTransX();
                    } else {
                        imgX = getSX() + mSelectedView.getWidth() / 2 - jianImage.getWidth() / 2;
                        // selectedViewIsGc also sets the pointer's visibility itself before these
                        // branches run.
                        if (!selectedViewIsGc()) {//view放大 显示尖角
                            jianImage.setTranslationX(imgX);
                            jianImage.setVisibility(View.VISIBLE);
                        } else {//view缩小 隐藏尖角
                            jianImage.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    jianImage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrolling() {
                // Keeps the pointer under the selected item while scrolling, and hides it when no
                // child is at full scale.
                if (mSelectedView != null) {
                    int x = getX();
                    jianImage.setTranslationX(x + mSelectedView.getWidth() / 2 - jianImage.getWidth() / 2);
                    selectedViewIsGc();
                }


            }
        });
        // The listener only calls the base implementation, so reaching the last gallery item loads
        // nothing.
        gallaryView.setOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onLastItemVisible() {

                super.onLastItemVisible();
            }
        }) ;
    }
    /**
     * Returns false as soon as any child has scaleX exactly 1, meaning an item is at full size,
     * and true when all children are scaled down. As a side effect it shows or hides the pointer
     * to match.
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
        if (selectedViewIsGc) {
            jianImage.setVisibility(View.INVISIBLE);
        } else {
            jianImage.setVisibility(View.VISIBLE);
        }
        return selectedViewIsGc;
    }
    private int getWidth() {
        // An UNSPECIFIED spec with size 0 lets the pointer report its natural width whether or not
        // it has been laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        jianImage.measure(w, h);
        int measuredWidth = jianImage.getMeasuredWidth();
        return measuredWidth;
    }
    /**
     * At either scroll end the selected item cannot sit at center, so the pointer follows the
     * item; elsewhere it is centered on screen. Example: range 3000, extent 1080, offset 1920
     * counts as the right end.
     */
    private void bottomViewTransX() {
        jianImage.setVisibility(View.VISIBLE);
        int mHorizontalScrollOffset = gallaryView.computeHorizontalScrollOffset();
        int mHorizontalScrollExtent = gallaryView.computeHorizontalScrollExtent();
        int mHorizontalScrollRange = gallaryView.computeHorizontalScrollRange();
        if (mHorizontalScrollOffset == 0 || (mHorizontalScrollRange == mHorizontalScrollOffset + mHorizontalScrollExtent)) {
            int x = getX();
            imgX = x + mSelectedView.getWidth() / 2 - jianImage.getWidth() / 2;
            jianImage.setTranslationX(imgX);
        } else {
            imgX = DensityUtil.getScreenWidth(ScenesSwichActivity.this) / 2 - jianImage.getWidth() / 2;
            jianImage.setTranslationX(imgX);
        }
    }

    /**
     * Callers check mSelectedView for null before calling, since it is dereferenced here.
     */
    private int getX() {
        int[] location = new int[2];
        mSelectedView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        return location[0];
    }

    private int getSX() {//返回在当前窗口内的左边像素坐标
        int[] location = new int[2];
        mSelectedView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        return location[0];
    }

    /**
     * Shows each recommended instance as a tappable title; a tap makes the same request and
     * returns the same result as a tap on a scene row.
     */
    class InstanceAdapter extends RecyclerView.Adapter<InstanceAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<InstanceItem> mDatas;

        /**
         * Swaps the list reference rather than copying, so later changes to the passed list show
         * in the adapter.
         */
        public void setmDatas(List<InstanceItem> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        public InstanceAdapter(Context context, List<InstanceItem> datas) {
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.style_scenes_instance, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The TextView is looked up once per holder and reused on every bind.
            viewHolder.mTxt = (TextView) view.findViewById(R.id.instance_tv1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Concatenating with "" turns a null title into the text "null" instead of throwing.
            holder.mTxt.setText(mDatas.get(position).getTitle() + "");
            // The listener is set again on each bind, capturing that bind's position for the
            // request below.
            holder.mTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpFactory.getInstance().postScenesID(selectedID, mDatas.get(position).getId()).enqueue(new Callback<NowSceneAndServants>() {
                        @Override
                        public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                            if (response.body() != null) {
                                servants = response.body();
                                Intent intent = new Intent();
                                intent.putExtra("scenesbody", servants);
                                setResult(RESULT_OK, intent);
                                ScenesSwichActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                            Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    }, false);

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTxt;

            public ViewHolder(View arg0) {
                super(arg0);
            }
        }
    }

    /**
     * Backs the scene-type gallery with the activity's scenesType list, so positions from the
     * gallery's selection callback index both.
     */
    class GallaryAdapter extends RecyclerView.Adapter<GallaryAdapter.MyViewHolder> {
        private List<ScenesItem> mList;
        private LayoutInflater mInflater;

        public GallaryAdapter(Context context, List<ScenesItem> mList) {
            mInflater = LayoutInflater.from(context);
            this.mList = mList;
        }

        /**
         * Copies into the list held since construction, so the activity's scenesType changes too.
         */
        public void setmList(List<ScenesItem> mList) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_gallary_recyclerview, null, false);
            MyViewHolder holder = new MyViewHolder(view);
            holder.iv = (ImageView) view.findViewById(R.id.iv_pic_gallary);
            holder.tv = (TextView) view.findViewById(R.id.tv_title_gallary);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Loads each type's image into the item, passing R.mipmap.ic_launcher along with it,
            // and shows the title, with "null" text for a null title.
            PictureUtils.showImageView(mContext, R.mipmap.ic_launcher, mList.get(position).getImage(), holder.iv);
            holder.tv.setText(mList.get(position).getTitle() + "");
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Binds each TypeItem of the shared mDatas list to a scene row of image, title, distance and
     * address.
     */
    class ScenesAdapter extends SlideRecycleViewAdapter<TypeItem> {

        protected ScenesAdapter(Context context, List<TypeItem> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(SlideViewHolder holder, TypeItem item) {
            ImageView itemImage = holder.getView(R.id.iv_change_scenes);
            TextView itemName = holder.getView(R.id.name_change_scenes);
            TextView itemDistance = holder.getView(R.id.distance_change_scenes);
            TextView itemLocation = holder.getView(R.id.location_change_scenes);

            PictureUtils.showImageView(mContext, R.mipmap.ic_launcher, item.getSceneImg(), itemImage);
            itemName.setText(item.getTitle() + "");
            // Distance and address pass through string concatenation, so null values show as
            // "null".
            itemDistance.setText(item.getDistance() + "");
            itemLocation.setText(item.getAddress() + "");
        }

    }


}
