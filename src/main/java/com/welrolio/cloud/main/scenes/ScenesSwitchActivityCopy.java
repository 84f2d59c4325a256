/*
 * Lets the user browse scene categories and their scenes, switch the current scene, and close with
 * the server's new current scene as the result. onCreate wires a header view into a
 * pull-to-refresh list. getAllScenesInfo then loads categories and recommendations, picks the
 * preselected category, loads its rows and builds two linked category strips over one ViewPager:
 * an image strip in the header, and a text strip that appears once the list has scrolled far
 * enough. The list's scroll listener shrinks or grows the image titles and toggles the text strip;
 * title clicks reset the scales and reload rows. Picking a scene posts it, then a one-second Timer
 * drives doActionHandler, which after a few ticks fetches the current scene and finishes with it.
 */
package com.welrolio.cloud.main.scenes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemVerticalDecoration;
import com.cloud.lashou.widget.scale.TouchScalView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.scenes.adapter.ExamplePagerAdapter;
import com.welrolio.cloud.main.scenes.adapter.InstanceAdapter;
import com.welrolio.cloud.main.scenes.adapter.ScenesItemAdapter;
import com.welrolio.cloud.main.scenes.entity.InstanceItem;
import com.welrolio.cloud.main.scenes.entity.ListBean;
import com.welrolio.cloud.main.scenes.entity.ScenesItem;
import com.welrolio.cloud.main.scenes.entity.TypeItem;
import com.welrolio.cloud.main.scenes.entity.WholeBean;
import com.welrolio.cloud.main.scenes.park.AppendCarNumberActivity;
import com.welrolio.cloud.main.scenes.widget.MyLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import welrolio.cloud.hackware.indicator.Indicator;
import welrolio.cloud.hackware.indicator.ViewPagerHelp;
import welrolio.cloud.hackware.indicator.buildins.UUtil;
import welrolio.cloud.hackware.indicator.buildins.commonnavigator.CommonNaviga;
import welrolio.cloud.hackware.indicator.buildins.commonnavigator.abs.CommonNavigaAdapter;
import welrolio.cloud.hackware.indicator.buildins.commonnavigator.abs.IPagerIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own back-button listener, as the pull-to-refresh listener for both directions, and
 * as the row click listener for slideAdapter.
 */
public class ScenesSwitchActivityCopy extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 , SlideRecycleViewAdapter.OnItemClickListener {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.backBtn_scenes_titleBar)
    RelativeLayout backBtn;
    @BindView(R.id.magic_indicator_reload)
    Indicator magic_indicator_reload;
    @BindView(R.id.secnes_details_recycler)
    SlideRecycleView slideRecycleView;

    /**
     * Header inflated in initHeadView and added to slideAdapter; it holds the recommendation row
     * and the image category strip.
     */
    View headView;
    /**
     * Horizontal recommendation row; the list scroll listener makes it invisible whenever the
     * summed scroll is not 0.
     */
    RecyclerView instanceRecycler;

    Indicator indicator;
    RelativeLayout slideOutView;

    @BindView(R.id.tingche)
    Button tingche;
    @BindView(R.id.btn_scenes_manage)
    TextView btn_scenes_manage;

    /**
     * Image passed as the first indicator image to both navigators; jianjian2 is passed as the
     * second one.
     */
    ImageView jianjian;

    LayoutInflater inflater;
    InstanceAdapter instanceAdapter;
    ScenesItemAdapter slideAdapter;
    CommonNaviga commonNavigator;
    CommonNaviga commonNavigatorTop;
    /**
     * Layout manager of instanceRecycler, created in setInstanceViews; the title clicks of both
     * strips also pass it to MoveToPosition.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Replaced by the response list in getAllScenesInfo; getIntentTomin reads scene ids from it by
     * adapter position.
     */
    List<InstanceItem> instanceItemList = new ArrayList<>();
    /**
     * Category list behind both strips and the pager; after a load it is the same list object as
     * the response's scene types.
     */
    List<ScenesItem> scenesTypeList = new ArrayList<>();
    /**
     * Rows shown by slideAdapter, which holds this same instance, so getScenesDetailsList clears
     * and refills it rather than replacing it.
     */
    List<TypeItem> mDatas = new ArrayList<>();

    //切换场景中记录的当前相对mViews的下标选中位置
    int defaultLocation;
    private ExamplePagerAdapter mExamplePagerAdapter;

    /**
     * Title and id of the selected category. getScenesDetailsList reads selectedTitle when its
     * response arrives, so the branch it takes follows the latest selection, not the one that
     * started the request.
     */
    String selectedTitle;
    String selectedID;
    /**
     * Street text passed in under the key "tv_scenes"; it becomes the address of the synthetic
     * current-location row, with a placeholder used when it is empty.
     */
    String locationStreet;
    CustomDialog dialog;

    /**
     * scrollY is the sum of every dy since its last reset to 0; lastY holds the sum before the
     * latest step so the scroll direction can be compared.
     */
    private float lastY;
    /**
     * Scale of the previously selected image title, saved during a click so that the clicked title
     * can take it over.
     */
    float lastScale;
    private float singleScrollY;
    private float scrollY;

    @BindView(R.id.jianjian2)
    ImageView jianjian2;

    private boolean clickFirst = true;

    NowSceneAndServants servants;

    /**
     * Timer ticks counted by doActionHandler, capped at 5. It is never reset, so a later switch in
     * the same activity requests the current scene on its first tick.
     */
    int getCounts;
    /**
     * Task that fires every second during a switch; onDestroy sets mTimer to null, and both switch
     * callbacks check that before scheduling.
     */
    MyTask myTask;
    Timer mTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secnes_switch_copy);
        // initHeadView must run before setViews, which configures instanceRecycler and adds
        // headView as the list header; the scroll listener installed by setListener also touches
        // header views.
        initHeadView();
        setViews();
        setListener();

        // showLoading has no null check, so it relies on this dialog existing before any click can
        // start a switch.
        dialog = new CustomDialog(mContext, R.style.Custom_Progress, false);
        locationStreet = getIntent().getStringExtra("tv_scenes");
    }

    private void initHeadView() {
        inflater = LayoutInflater.from(mContext);
        headView = inflater.inflate(R.layout.header_scenescopy, null);
        slideOutView = (RelativeLayout) headView.findViewById(R.id.slide_out_layout);
        instanceRecycler = (RecyclerView) headView.findViewById(R.id.scenes_instance_recycler);
        indicator = (Indicator) headView.findViewById(R.id.magic_indicator6);
        jianjian = (ImageView) headView.findViewById(R.id.jianjian);
    }

    private void showLoading() {
        dialog.show();
    }

    /**
     * Called when a switch fails or the activity is about to finish.
     */
    private void cancleLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Wires the parking button, the back button, the manage button and the list's scroll
     * behaviour.
     */
    private void setListener() {
        tingche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScenesSwitchActivityCopy.this, AppendCarNumberActivity.class));
            }
        });
        backBtn.setOnClickListener(this);
        btn_scenes_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to scene management; others go to login with request
                // code 100, and onActivityResult reloads everything on RESULT_OK.
                if (mSession.isLogin()) {
                    Intent intent = new Intent(ScenesSwitchActivityCopy.this, ScenesManageActivity.class);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(ScenesSwitchActivityCopy.this, FastLoginActivity.class), 100);
                }
            }
        });

        // Drives the collapsing-header effect from the list's per-step scroll deltas.
        slideRecycleView.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // List scrolling turns off pivot scrolling on both strips; a title click turns it
                // back on for the strip that was clicked.
                if (commonNavigatorTop != null) {
                    commonNavigatorTop.setEnablePivotScroll(false);
                }
                if (commonNavigator != null) {
                    commonNavigator.setEnablePivotScroll(false);
                }
                singleScrollY = dy;
                LogUtils.e("dyyyyyyyyyyyyyyyyyyyyyyyyy" + dy);
                // The running sum is reset to 0 only by title clicks and getAllScenesInfo, not by
                // reading the list's real offset.
                lastY = scrollY;
                scrollY = scrollY + dy;
                LogUtils.e("滑动距离——————————————" + scrollY);
                if (scrollY != 0) {
                    instanceRecycler.setVisibility(View.INVISIBLE);
                } else {
                    instanceRecycler.setVisibility(View.VISIBLE);
                }
                // Each image title is rescaled from this step's dy and its current scale.
                for (View tv : mvies) {
                    float scalX = tv.getScaleX();
                    // Scrolling down multiplies the scale: at scale 1.0 with dy 10, cha = 1.0 × (1
                    // − 0.1) = 0.9. A step of 100 px or more gives cha ≤ 0 and is skipped.
                    if (scrollY > lastY) {
                        float cha = scalX * (1 - dy / 100f);
                        if (cha > 0) {
                            tv.setScaleY(cha);
                            tv.setScaleX(cha);
                        }
                    } else {
                        // Scrolling up adds to the scale: 0.72 with dy −5 gives 0.77. The tagged
                        // (selected) title may reach 1 and the others 0.80; a step that would pass
                        // its cap is skipped entirely, keeping the old scale.
                        float cha = scalX - dy / 100f;
                        if (tv.getTag() != null) {
                            if (cha <= 1) {
                                tv.setScaleY(cha);
                                tv.setScaleX(cha);
                            }
                        } else {
                            if (cha <= 0.80f) {
                                tv.setScaleY(cha);
                                tv.setScaleX(cha);
                            }
                        }

                    }
                }

                // At or above the top, every title snaps to its resting scale, which also absorbs
                // any steps skipped at the caps.
                if (scrollY <= 0) {
                    for (View tv : mvies) {
                        if (tv.getTag() != null) {
                            tv.setScaleY(1);
                            tv.setScaleX(1);
                        } else {
                            tv.setScaleY(0.80f);
                            tv.setScaleX(0.80f);
                        }
                    }
                }

                // Past two thirds of 160 dp (converted by DensityUtil.dip2px), the text strip and
                // jianjian2 appear, and jianjian2 is lifted by the strip's bottom edge less 18 dp.
                // Below that, jianjian2 follows −scrollY and both stay hidden.
                if (scrollY > DensityUtil.dip2px(mContext, 160) / 1.5) {
                    magic_indicator_reload.setVisibility(View.VISIBLE);
                    jianjian2.setVisibility(View.VISIBLE);
                    int top = magic_indicator_reload.getBottom();
                    jianjian2.setTranslationY(-top + DensityUtil.dip2px(mContext, 18));
                } else {
                    jianjian2.setTranslationY(-scrollY);
                    magic_indicator_reload.setVisibility(View.GONE);
                    jianjian2.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * setInstanceViews creates linearLayoutManager and setViewPager creates mExamplePagerAdapter.
     * Both must exist before getAllScenesInfo's response builds the strips and fills the pager.
     */
    private void setViews() {
        setInstanceViews();
        setViewPager();
        setScenesDetails();
        getAllScenesInfo();
    }

    private void setViewPager(){
        // Starts empty; getAllScenesInfo passes it the category list through setmDataList.
        mExamplePagerAdapter = new ExamplePagerAdapter(new ArrayList<>());
        mViewPager.setAdapter(mExamplePagerAdapter);
    }

    private void setScenesDetails() {
        // Divider decoration with its first, second and last dividers switched off.
        SlideRecycleViewItemVerticalDecoration item =
                new SlideRecycleViewItemVerticalDecoration(mContext, 1, getResources().getDrawable(R.drawable.mdivider));
        item.setIsShowFirstItemDecoration(false);
        item.setIsShowSecondItemDecoration(false);
        item.setShowLastItemDecoration(false);
        slideRecycleView.getRefreshableView().addItemDecoration(item);
        slideRecycleView.setScrollingWhileRefreshingEnabled(false);
        slideRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Pull works from both ends, and scrolling while a refresh runs is disabled.
        slideRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        slideRecycleView.setOnRefreshListener(this);
        slideAdapter = new ScenesItemAdapter(mContext, mDatas, R.layout.item_change_scenes);
        slideAdapter.setOnItemClickListener(this);
        slideRecycleView.getRefreshableView().setAdapter(slideAdapter);
        // Attached after the adapter is set; this puts the recommendation row and the image strip
        // above the scene rows.
        slideAdapter.addHeaderView(headView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads rows for the selected category. Before any category is selected,
        // selectedID is null and is passed on unchanged.
        getScenesDetailsList(selectedID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up has nothing to load; it only ends the indicator after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideRecycleView.onRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void onItemClickListener(int posotion) {
        // For a row tap, loading is shown before the request is sent.
        showLoading();
        getIntentTomin2(posotion);
    }

    private void getIntentTomin2(final int posotion) {
        // Posts the selected category id and the tapped row's id. The response body is ignored,
        // and any response starts the polling task.
        HttpFactory.getInstance().postScenesID(selectedID, mDatas.get(posotion).getId()).enqueue(new Callback<NowSceneAndServants>() {
            @Override
            public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                // Once onDestroy has set mTimer to null, the response does nothing more.
                if (mTimer == null) {
                    return;
                }
                // Cancelling the previous task keeps a single task ticking even after repeated
                // taps; the first tick runs at once, then every 1000 ms.
                if (myTask != null) {
                    myTask.cancel();
                }
                myTask = new MyTask();
                mTimer.schedule(myTask, 0, 1000);
            }

            @Override
            public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
                cancleLoading();
            }
        }, false);
    }

    /**
     * Sets the flag that doActionHandler checks on every tick; once it is true, the next tick
     * dismisses loading and finishes without a result.
     */
    public void scenesChanged(boolean changed) {
        this.changed = changed;
    }

    boolean changed;

    /**
     * Runs on the Timer's own thread, so it only posts message 1 to doActionHandler, which handles
     * it on the thread that created the activity.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            doActionHandler.sendMessage(message);
        }
    }

    /**
     * Per tick, getCounts rises from 0 to 5 over the first five ticks (0 s to 4 s) with no
     * request. From the sixth tick, at about 5 s, every tick calls getScenesTomin, because
     * getCounts stays at 5 until changed is set or a response finishes the activity.
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 1:
                    // changed is checked first, so it wins over the count.
                    if (changed) {
                        cancleLoading();
                        finish();
                    } else if (getCounts == 5) {
                        getScenesTomin();
                    }
                    if (getCounts < 5) {
                        getCounts++;
                    }
                    break;
            }
        }
    };

    private void getScenesTomin() {
        LogUtils.e("**************" + getCounts);
        HttpFactory.getInstance().getSceneAndServants().enqueue(new Callback<NowSceneAndServants>() {
            @Override
            public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                // A non-null body becomes the "scenesbody" extra of a RESULT_OK result. A null
                // body does nothing, so loading stays up and the next tick asks again.
                if (response.body() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("scenesbody", response.body());
                    setResult(Activity.RESULT_OK, intent);
                    cancleLoading();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                // A failure finishes without setting any result.
                cancleLoading();
                finish();
            }
        }, false);
    }

    /**
     * initTopIndicator runs first and clears mviesText, and mvies is cleared here, so after a
     * reload both title lists start empty before the adapters fill them.
     */
    private void setGallaryViews() {
        initTopIndicator();
        mvies.clear();
        commonNavigator = new CommonNaviga(this);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setImgIndicator(jianjian);
        commonNavigator.setImgIndicator2(jianjian2);
        // Copies this strip's scroll position onto the text strip; the text strip does the
        // reverse, so the two stay aligned.
        commonNavigator.setOnScrollListener(new CommonNaviga.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                if (commonNavigatorTop != null) {
                    commonNavigatorTop.getmScrollView().scrollTo(l, t);
                }
            }
        });
        commonNavigator.setAdapter(new CommonNavigaAdapter() {
            @Override
            public int getCount() {
                return scenesTypeList == null ? 0 : scenesTypeList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            // Title views are added to mvies in creation order. The tag, set to the category
            // title, marks the selected view, and untagged views rest at 0.80 scale.
            @Override
            public View getTitleView(final Context context, final int index) {
                final MyLinearLayout view = (MyLinearLayout) View.inflate(context, R.layout.item_index_category7, null);
                if (index == defaultLocation) {
                    view.setTag(scenesTypeList.get(defaultLocation).getTitle());
                    view.setScaleY(1);
                    view.setScaleX(1);
                } else {
                    view.setTag(null);
                    view.setScaleY(0.80f);
                    view.setScaleX(0.80f);
                }
                mvies.add(view);

                ImageView mImage = (ImageView) view.findViewById(R.id.iv_cate_img);
                PictureUtils.showImageView(mContext, R.mipmap.default_img, scenesTypeList.get(index).getImage(), mImage);

                TextView simplePagerTitleView = (TextView) view.findViewById(R.id.tv_cate_name);
                simplePagerTitleView.setText(scenesTypeList.get(index).getTitle());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click re-enables pivot scrolling, zeroes the scroll sum, selects the
                        // category and loads its rows before adjusting the scales.
                        commonNavigator.setEnablePivotScroll(true);
                        scrollY = 0;
                        MoveToPosition(linearLayoutManager, slideRecycleView.getRefreshableView(), 0);
                        selectedID = scenesTypeList.get(index).getId();
                        selectedTitle = scenesTypeList.get(index).getTitle();
                        getScenesDetailsList(scenesTypeList.get(index).getId());

                        // Only a click on an unselected title changes the image scales; clicking
                        // the selected one leaves them as they are.
                        if (v.getTag() == null) {

                            // At exactly 0.80 the strip is at rest: all titles drop to 0.80, and
                            // the clicked one becomes full size and takes the tag.
                            if (v.getScaleX() == 0.80f) {
                                for (View tv : mvies) {
                                    tv.setTag(null);
                                    tv.setScaleY(0.80f);
                                    tv.setScaleX(0.80f);
                                }
                                view.setTag(scenesTypeList.get(index).getTitle());
                                view.setScaleY(1);
                                view.setScaleX(1);
                            } else {
                                // While titles are shrunk by scrolling, the scales swap. With the
                                // selected title at 0.9 and the others at 0.72, every title takes
                                // the clicked one's 0.72, lastScale saves 0.9, and the clicked
                                // title then gets 0.9 and the tag.
                                for (View tv : mvies) {
                                    if (tv.getTag() != null) {
                                        lastScale = tv.getScaleX();
                                    }
                                    tv.setTag(null);
                                    tv.setScaleY(v.getScaleY());
                                    tv.setScaleX(v.getScaleX());
                                }
                                view.setTag(scenesTypeList.get(index).getTitle());
                                view.setScaleY(lastScale);
                                view.setScaleX(lastScale);
                            }
                        }
                        // Text titles are matched by index, so mviesText must follow category
                        // order.
                        for (int i = 0; i < mviesText.size(); i++) {
                            View tv = mviesText.get(i);
                            if (i == index) {
                                tv.setScaleY(1);
                                tv.setScaleX(1);
                            } else {
                                tv.setScaleY(0.80f);
                                tv.setScaleX(0.80f);
                            }
                        }
                        // Moves the pager and this strip's selection to the clicked index.
                        mViewPager.setCurrentItem(index);
                        commonNavigator.onPageSelected(index);
                    }
                });

                return view;
            }
        });
        // Attaches the strip, binds it to the ViewPager so that page changes update it, and marks
        // defaultLocation as selected.
        indicator.setNavigator(commonNavigator);
        ViewPagerHelp.bind(indicator, mViewPager);
        commonNavigator.onPageSelected(defaultLocation);
    }

    /**
     * Image titles in category order; a non-null tag marks the selected one.
     */
    private List<View> mvies = new ArrayList<>();
    /**
     * Text titles in category order. Their tags are set when created, but the click code goes by
     * their scale.
     */
    private List<View> mviesText = new ArrayList<>();

    /**
     * Builds the compact text strip that sits above the list once it has scrolled.
     */
    private void initTopIndicator() {
        mviesText.clear();
        commonNavigatorTop = new CommonNaviga(this);
        commonNavigatorTop.setImgIndicator(jianjian);
        commonNavigatorTop.setImgIndicator2(jianjian2);
        commonNavigatorTop.setOnScrollListener(new CommonNaviga.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                if (commonNavigator != null) {
                    commonNavigator.getmScrollView().scrollTo(l, t);
                }
            }
        });
        commonNavigatorTop.setEnablePivotScroll(true);
        commonNavigatorTop.setFollowTouch(false);
        commonNavigatorTop.setAdapter(new CommonNavigaAdapter() {
            @Override
            public int getCount() {
                return scenesTypeList == null ? 0 : scenesTypeList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public View getTitleView(Context context, final int index) {
                // Single-line white 15 sp title, cut with an ellipsis after 5 ems and padded 5 dp
                // on each side.
                final TextView simplePagerTitleView = new TextView(context);
                int padding = UUtil.dip2px(context, 5);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setSingleLine();
                simplePagerTitleView.setMaxEms(5);
                simplePagerTitleView.setEllipsize(TextUtils.TruncateAt.END);
                simplePagerTitleView.setText(scenesTypeList.get(index).getTitle());
                simplePagerTitleView.setTextColor(Color.WHITE);
                simplePagerTitleView.setTextSize(15);
                if (index == defaultLocation) {
                    simplePagerTitleView.setTag(scenesTypeList.get(defaultLocation).getTitle());
                    simplePagerTitleView.setScaleY(1);
                    simplePagerTitleView.setScaleX(1);
                } else {
                    simplePagerTitleView.setTag(null);
                    simplePagerTitleView.setScaleY(0.80f);
                    simplePagerTitleView.setScaleX(0.80f);
                }
                mviesText.add(simplePagerTitleView);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollY = 0;
                        MoveToPosition(linearLayoutManager, slideRecycleView.getRefreshableView(), 0);
                        commonNavigatorTop.setEnablePivotScroll(true);
                        selectedID = scenesTypeList.get(index).getId();
                        selectedTitle = scenesTypeList.get(index).getTitle();
                        getScenesDetailsList(scenesTypeList.get(index).getId());

                        // Only a title still at 0.80 is enlarged; all other text titles are then
                        // set to 0.80.
                        if (simplePagerTitleView.getScaleX() == 0.80f) {
                            simplePagerTitleView.setScaleY(1);
                            simplePagerTitleView.setScaleX(1);
                            for (View tv : mviesText) {
                                if (!simplePagerTitleView.equals(tv)) {
                                    tv.setScaleY(0.80f);
                                    tv.setScaleX(0.80f);
                                }
                            }
                        }
                        // Applies the same selection to the image titles by index: full size plus
                        // tag on the clicked one, tag cleared and 0.80 on the rest.
                        for (int i = 0; i < mvies.size(); i++) {
                            View tv = mvies.get(i);
                            if (i == index) {
                                tv.setScaleY(1);
                                tv.setScaleX(1);
                                tv.setTag(scenesTypeList.get(index).getTitle());
                            } else {
                                tv.setTag(null);
                                tv.setScaleY(0.80f);
                                tv.setScaleX(0.80f);
                            }
                        }
                        mViewPager.setCurrentItem(index);
                        commonNavigatorTop.onPageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magic_indicator_reload.setNavigator(commonNavigatorTop);
        ViewPagerHelp.bind(magic_indicator_reload, mViewPager);
        commonNavigatorTop.onPageSelected(defaultLocation);
        // Stays hidden until the list scroll listener passes its threshold.
        magic_indicator_reload.setVisibility(View.GONE);
    }

    /**
     * If position is at or above the first visible item, it jumps there with scrollToPosition. If
     * position is visible, it scrolls by that child's top: first visible 3 and position 5 use
     * child 2 and scroll by its getTop. Otherwise it jumps with scrollToPosition.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Recommendations scroll sideways; the adapter starts empty and receives data from
     * getAllScenesInfo only when the user is logged in.
     */
    private void setInstanceViews() {
        linearLayoutManager = new LinearLayoutManager(this);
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

    /**
     * The manage button shows only for the "我的场景" category. It is decided from selectedTitle,
     * which the title clicks set before calling this.
     */
    private void getScenesDetailsList(String scenetype_id) {
        if ("我的场景".equals(selectedTitle)) {
            btn_scenes_manage.setVisibility(View.VISIBLE);
        } else {
            btn_scenes_manage.setVisibility(View.GONE);
        }
        HttpFactory.getInstance().getBottomList(scenetype_id).enqueue(new Callback<ListBean>() {
            @Override
            public void onResponse(Call<ListBean> call, Response<ListBean> response) {
                // Rows are cleared on every response, so a null body or a null scene list leaves
                // the list empty.
                mDatas.clear();
                // For "此时此刻" with at least one scene, one synthetic row is built from the first
                // scene, titled "当前定位", at distance "0m", with locationStreet or a placeholder as
                // its address; the other scenes are dropped.
                if (response.body() != null && response.body().getScenes() != null && !response.body().getScenes().isEmpty() && "此时此刻".equals(selectedTitle)) {
                    TypeItem item = new TypeItem();
                    item.setId(response.body().getScenes().get(0).getId());
                    item.setSceneImg(response.body().getScenes().get(0).getSceneImg());
                    item.setTitle("当前定位");
                    item.setDistance("0m");
                    item.setCategoryTags(response.body().getScenes().get(0).getCategoryTags());
                    if (TextUtils.isEmpty(locationStreet)) {
                        item.setAddress("正在定位中");
                    } else {
                        item.setAddress(locationStreet);
                    }
                    mDatas.add(item);
                } else if (response.body() != null && response.body().getScenes() != null && mSession.isLogin()) { // 已登陆
                    for (int x = 0; x < response.body().getScenes().size(); x++) {
                        mDatas.add(response.body().getScenes().get(x));
                    }
                } else if (response.body() != null && response.body().getScenes() != null && !mSession.isLogin()) {
                    if ("我的场景".equals(selectedTitle)) {
                        mDatas.clear();
                    } else {
                        for (int x = 0; x < response.body().getScenes().size(); x++) {
                            mDatas.add(response.body().getScenes().get(x));
                        }
                    }
                }

                slideAdapter.notifyDataSetChanged();
                if (slideRecycleView != null) {
                    // Ends the pull indicator after a successful response. On failure the
                    // indicator is ended too and the rows are left as they were.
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

    /**
     * Starts a switch from a recommendation tap; the scene id comes from instanceItemList at the
     * tapped position.
     */
    private void getIntentTomin(final int position) {
        // Unlike a tap on a list row, loading is shown only after this request succeeds, and a
        // failure shows only a message.
        HttpFactory.getInstance().postScenesID(selectedID, instanceItemList.get(position).getId()).enqueue(new Callback<NowSceneAndServants>() {
            @Override
            public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                if (mTimer == null) {
                    return;
                }
                showLoading();
                // Replaces any running task so that a single task ticks, first at once and then
                // every 1000 ms.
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


    /**
     * TouchScalView instances bound by GallaryAdapter, each added once thanks to the contains
     * checks in onBindViewHolder.
     */
    List<TouchScalView> imageViews = new ArrayList<>();

    List<TouchScalView> imageViewBg = new ArrayList<>();

    /**
     * Reports a click on a gallery item by its position.
     */
    public interface GallaryCallBack {
        void clickChangeBig(int position);
    }

    /**
     * Category gallery whose item width depends on the item count; the item at jianPosition is
     * drawn full size with its indicator image.
     */
    class GallaryAdapter extends RecyclerView.Adapter<GallaryAdapter.MyViewHolder> {

        private LayoutInflater mInflater;
        private List<ScenesItem> mList;
        private GallaryCallBack callBack;
        /**
         * −1 means no item is highlighted.
         */
        private int jianPosition = -1;

        public GallaryAdapter(Context context, List<ScenesItem> list) {
            mInflater = LayoutInflater.from(context);
            mList = list;
        }

        public void setCallBack(GallaryCallBack callBack) {
            this.callBack = callBack;
        }

        public void setJianPosition(int jianPosition) {
            this.jianPosition = jianPosition;
            notifyDataSetChanged();
        }

        /**
         * Clears and refills the list object given to the constructor, so the caller's list
         * changes as well.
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
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The screen width is split by item count: one item fills it, two to four share it
            // equally, and five or more get a fifth each; a 1080 px width with 3 items gives 360
            // px. The cast requires mContext to be an Activity.
            ViewGroup.LayoutParams layoutParams = holder.parent_item.getLayoutParams();
            if (mList.size() == 1) {
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext);
            } else if (mList.size() == 2) {
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext) / 2;
            } else if (mList.size() == 3) {
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext) / 3;
            } else if (mList.size() == 4) {
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext) / 4;
            } else {
                layoutParams.width = DensityUtil.getScreenWidth((Activity) mContext) / 5;
            }
            PictureUtils.setBitmap(mContext, mList.get(position).getImage(), holder.mScalView, 30, 30);
            holder.mScalViewBg.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.touming_circle_big), 50, 50);
            holder.tv.setText("" + mList.get(position).getTitle());
            if (!imageViews.contains(holder.mScalView)) imageViews.add(holder.mScalView);
            if (!imageViewBg.contains(holder.mScalViewBg)) imageViewBg.add(holder.mScalViewBg);
            // The highlighted item is full scale with itemJian visible; the others are 0.7 with
            // itemJian invisible but still taking space.
            if (jianPosition == position) {
                holder.scaleView.setScaleX(1);
                holder.scaleView.setScaleY(1);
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

    @Override
    public void onClick(View v) {
        // Only the back button is routed to this listener.
        switch (v.getId()) {
            case R.id.backBtn_scenes_titleBar:
                finish();
                break;
        }
    }

    /**
     * Reloads everything. It zeroes the scroll sum and clears both lists; on success it fills the
     * recommendations, filters and installs the categories, selects and loads the preselected one,
     * and rebuilds both strips.
     */
    public void getAllScenesInfo() {
        scrollY = 0;
        instanceItemList.clear();
        scenesTypeList.clear();
        HttpFactory.getInstance().getAllScenes().enqueue(new Callback<WholeBean>() {
            @Override
            public void onResponse(Call<WholeBean> call, Response<WholeBean> response) {
                if (response.body() != null) {
                    if (response.body().getSceneRecommend() != null) {
                        // instanceItemList now refers to the response list instead of the cleared
                        // one.
                        instanceItemList = response.body().getSceneRecommend();
                        if (mSession.isLogin()) {
                            instanceAdapter.setmDatas(instanceItemList);
                        }
                    }

                    if (response.body().getSceneTypes() != null) {
                        // scenesTypeList is the response list itself, so removing an entry here
                        // also shortens the list the loop reads and shifts later entries down by
                        // one.
                        scenesTypeList = response.body().getSceneTypes();
                        for (int i = 0; i < response.body().getSceneTypes().size(); i++) {
                            // "我的场景" is removed for logged-out users; the pager receives the list
                            // on every pass either way.
                            if ("我的场景".equals(response.body().getSceneTypes().get(i).getTitle()) && !mSession.isLogin()) {
                                scenesTypeList.remove(i);
                                mExamplePagerAdapter.setmDataList(scenesTypeList);
                            } else {
                                mExamplePagerAdapter.setmDataList(scenesTypeList);
                            }
                            // The category whose id equals getSelectSceneTypeId becomes
                            // defaultLocation and has its rows loaded. If none matches,
                            // defaultLocation keeps its previous value and no rows load.
                            if (!TextUtils.isEmpty(response.body().getSelectSceneTypeId()) && response.body().getSelectSceneTypeId().toString().equals(response.body().getSceneTypes().get(i).getId())) {
                                defaultLocation = i;
                                mViewPager.setCurrentItem(defaultLocation);
                                selectedID = response.body().getSceneTypes().get(i).getId();
                                selectedTitle = response.body().getSceneTypes().get(i).getTitle();
                                getScenesDetailsList(selectedID);
                            }
                        }
                        // Both strips are built once after the loop, using the final
                        // defaultLocation.
                        setGallaryViews();
                    }
                }
            }

            @Override
            public void onFailure(Call<WholeBean> call, Throwable t) {
                // On failure only a message is shown, and the lists cleared above stay empty.
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the login started from the manage button; a successful login reloads
        // everything so logged-in content can appear.
        if (resultCode == RESULT_OK && requestCode == 100) {
            getAllScenesInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels and nulls the task and the timer, so switch responses that arrive later see
        // mTimer as null and schedule nothing.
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
