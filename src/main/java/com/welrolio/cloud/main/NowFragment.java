/*
 * Shows a pull-to-refresh feed of content cards grouped by scene, with a horizontal row of service
 * categories in the feed header and a copy of that row that appears at the top once the header
 * scrolls away. Retrofit calls from HttpFactory fill the shared mDatas list: getSenceAndServants
 * loads the categories and title and rebuilds the feed, getFlowData replaces or merges items
 * depending on the server's strategy, and getHistory appends older days. Each card is rendered by
 * its own Weex instance from JSON built in getJsString. Accelerometer and magnetic readings are
 * turned into a pitch angle, and a counted series of tilt swings requests one extra item that is
 * inserted into the feed.
 */
package com.welrolio.cloud.main;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cloud.lashou.animators.SlideInRightAnimator;
import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.NotificationsUtils;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemVerticalDecoration;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.WelroLioApplication;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.nowentitys.Content;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.nowentitys.PaPaPa;
import com.welrolio.cloud.main.nowentitys.Servant;
import com.welrolio.cloud.main.nowentitys.forjs.ContentDatumForJs;
import com.welrolio.cloud.main.nowentitys.forjs.ContentForJs;
import com.welrolio.cloud.main.nowentitys.forjs.ContentTemplateForJs;
import com.welrolio.cloud.main.nowentitys.forjs.DatumS;
import com.welrolio.cloud.main.nowentitys.forjs.GiveJsContent;
import com.welrolio.cloud.main.nowentitys.listself.CardSize;
import com.welrolio.cloud.main.nowentitys.listself.Contents;
import com.welrolio.cloud.main.nowentitys.listself.NowFlow;
import com.welrolio.cloud.main.nowentitys.listself.Stream;
import com.welrolio.cloud.main.nowentitys.listself.Styles;
import com.welrolio.cloud.main.scenes.ScenesSwitchActivityNew;
import com.welrolio.cloud.main.servicecates.ServicesListActivity;
import com.welrolio.cloud.main.views.WelrolioPaPaPaDialog;
import com.welrolio.cloud.main.views.WelrolioPaPaPaDialog2;
import com.welrolio.cloud.main.views.WelrolioPushMultiDialogRound;
import com.welrolio.cloud.utils.CommonUtil;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.permission.NewsShowTimeUtil;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own pull-to-refresh listener, item click listener, click listener and sensor
 * listener. Each of these is wired up in setListeners, initServiceListBaseParams,
 * initServiceListData or onResume.
 */
public class NowFragment extends BaseFragment implements InitViews, PullToRefreshBase.OnRefreshListener2, SlideRecycleViewAdapter.OnItemClickListener, View.OnClickListener, SensorEventListener {

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.iv_news_remind)
    ImageView iv_news_remind;
    @BindView(R.id.no_net)
    LinearLayout no_net;
    @BindView(R.id.tv_nodata_toast)
    TextView tv_nodata_toast;
    @BindView(R.id.tv_scenes)
    TextView tv_scenes;
    @BindView(R.id.papa_small)
    ImageView papaSmall;
    @BindView(R.id.tv_news_num)
    TextView tv_news_num;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.topCateRecycle)
    RecyclerView topCateRecycle;
    /**
     * Sent with every getSceneContents request. getFlowData replaces it with the response's last
     * time, and a scene switch resets it to an empty string so the next load is not incremental.
     */
    private String refreshTime;//拉取刷新时间
    /**
     * The same list instance is handed to ServiceFlowAdapter and later passed again through
     * setDatas. Every loader clears it, inserts into it or appends to it directly.
     */
    private List<Contents> mDatas = new ArrayList<>();
    /**
     * Starts empty and is shared by both category adapters until each adapter's setmDatas swaps in
     * the server's servant list.
     */
    private List<Servant> mCateDatas = new ArrayList<>();
    private ServiceFlowAdapter mServiceAdapter;
    /**
     * The horizontal category list inside the feed header. Its scrolling is mirrored to
     * topCateRecycle and back.
     */
    private RecyclerView mCategoryRecyclerView;
    private CateTopAdapter cateTopAdapter;
    private CateServiceAdapter cateServiceAdapter;
    /**
     * Read from the arguments set in newInstance, overridden by saved state when present, and
     * written back in onSaveInstanceState.
     */
    private int index;
    private WelrolioPaPaPaDialog2 paPaPaDialog2;//啪啪啪引导2
    private WelrolioPaPaPaDialog dialogFirst;//啪啪啪引导1
    private WXSDKInstance mWXSDKInstance;
    private Dialog dialogPush;//开启通知弹窗
    /**
     * The scene chosen in ScenesSwitchActivityNew. When getSenceAndServants runs with true, its
     * title is used to find the feed position to scroll to.
     */
    NowSceneAndServants servants;
    /**
     * A data index into mDatas where the latest inserted item landed. Tapping tv_news_num scrolls
     * there through MoveToPosition.
     */
    private int newsPosition;//记录新消息包裹的位置
    /**
     * Stored by refreshTitle and passed to the scene switch screen as the "tv_scenes" extra.
     */
    private String address;//传递的定位
    private TextView tv_lookfor_history;
    /**
     * Counts how many history pages have been requested. It is incremented before each getHistory
     * call and decremented when that call fails, so the first tap asks for page 1.
     */
    private int dateNum;
    /**
     * The "view history" footer of the feed. It is null until initServiceListData creates it,
     * which is why onViewCreated checks it before setViews has run.
     */
    private View viewHistory;
    private NewsShowTimeUtil newsShowTimeUtil;
    /**
     * Builds the Weex bundle address from the configured Weex base URL. It is used both as the
     * render URL and as the bundleUrl option for every card.
     */
    private static String singleTempUrl() {
        return ConstantValues.getWeexUrl() + "dist/singleTemp.weex.js";
    }

    /**
     * Creates the fragment with its index in the arguments Bundle. onCreate expects this Bundle to
     * be present.
     */
    public static NowFragment newInstance(int index) {
        NowFragment myFragment = new NowFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getArguments().getInt("index");
        // A saved instance state takes priority over the argument, falling back to 0 if the key is
        // missing from it.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index", 0);
        }
        // The sensors are looked up once per creation. They are only registered between onResume
        // and onPause.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The network check runs before any data is requested. When offline, the no_net panel
        // shows a network-error text, and tapping it later retries through refreshFlow.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            no_net.setVisibility(View.GONE);
            if (viewHistory != null)
                viewHistory.setVisibility(View.VISIBLE);
        } else {
            no_net.setVisibility(View.VISIBLE);
            tv_nodata_toast.setText("网络异常");
            if (viewHistory != null)
                viewHistory.setVisibility(View.GONE);
        }
        //引导动画显示
        if (mSession.isFirstStart()) {
            //第一次开启,显示引导弹窗
            dialogFirst = new WelrolioPaPaPaDialog(context, R.style.MyDialogStyleBottom2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFirst.dismiss();
                    //点击后,在界面上显示出微缩啪啪啪
                    paPaPaDialog2 = new WelrolioPaPaPaDialog2(context, R.style.MyDialogStyleBottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paPaPaDialog2.dismiss();
                            Glide.with(context).load(R.drawable.papapa_small).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(papaSmall);
                            // Scales from 3x down to 1x about the view's origin while translating
                            // from minus half the screen width and height back to 0. For example,
                            // on a 1080x1920 screen it starts offset by (-540, -960). The 1500 ms
                            // set with fillAfter keeps the final frame.
                            Animation scaleAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f);
                            //从屏幕中心移回原位
                            Animation translateAnimation = new TranslateAnimation(-DensityUtil.getScreenWidth(getActivity()) / 2, 0,
                                    -DensityUtil.getScreenHeight(getActivity()) / 2, 0);
                            //AnimationSet动画集合以供最终展现
                            AnimationSet animationSet = new AnimationSet(false);
                            animationSet.addAnimation(scaleAnimation);
                            animationSet.addAnimation(translateAnimation);
                            animationSet.setDuration(1500);
                            animationSet.setFillAfter(true);
                            papaSmall.startAnimation(animationSet);
                        }
                    });
                    //引导弹窗消失后,检查通知权限
                    paPaPaDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //第一个弹窗消失后,弹通知
                            if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
                                //没有开启通知
                                dialogPush = new WelrolioPushMultiDialogRound(getActivity(), R.style.MyDialogStyleBottom, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogPush.dismiss();
                                        //没给通知,不让推啊
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Asks for the notification setting. A later activity
                                        // result with request code 10010 dismisses dialogPush in
                                        // onActivityResult.
                                        NotificationsUtils.requestPermission(NowFragment.this);
                                    }
                                });
                                dialogPush.show();
                            }
                        }
                    });
                    paPaPaDialog2.show();
                }
            });
            dialogFirst.show();
            mSession.setFirstStart(false);
        } else {
            //直接显示
            Glide.with(context).load(R.drawable.papapa_small).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(papaSmall);
        }
        // Listeners and views must exist before getSenceAndServants. Its callbacks use the
        // adapters, viewHistory and tv_lookfor_history that setViews creates.
        setListeners();
        setViews();
        getSenceAndServants(false);
    }

    //手机方向
    private SensorManager sensorManager = null;
    //定义所需的加速度传感器对象
    private Sensor accelSensor = null;
    //定义所需的磁场传感器对象
    private Sensor compassSensor = null;
    //记录加速度传感器的参数
    private float[] accelValues = new float[3];
    //记录磁场传感器的参数
    private float[] compassValues = new float[3];
    //记录是否已经获得了这两种传感器的参数
    private boolean ready = false;

    //定义矩阵，用于存放旋转矩阵及方向数据
    private float[] inR = new float[9];
    private float[] outR = new float[9];
    private float[] inclineMatrix = new float[9];
    /**
     * Filled by getOrientation in radians: azimuth, pitch, roll. doUpdate reads only index 1, the
     * pitch.
     */
    private float[] prefValues = new float[3];
    // 上次与本次更新的时间
    private long lastTime = 0;
    private long curTime = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Copies the three values of whichever sensor fired. ready becomes true once the other
        // sensor has given a nonzero reading in the checked component, and it is never reset
        // afterwards.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                for (int i = 0; i < 3; i++)
                    accelValues[i] = event.values[i];
                if (compassValues[0] != 0)
                    ready = true;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                for (int i = 0; i < 3; i++)
                    compassValues[i] = event.values[i];
                if (accelValues[2] != 0)
                    ready = true;
                break;
        }
        // Rotation needs both readings, so nothing is computed until ready. getRotationMatrix
        // fills inR, which getOrientation then turns into angles.
        if (ready) {
            // 使用加速度、磁场传感器的参数计算当前的旋转矩阵
            if (SensorManager.getRotationMatrix(inR, inclineMatrix,
                    accelValues, compassValues)) {
                //依次是围绕Z轴旋转的角度、围绕X轴旋转的角度、围绕Y轴旋转的角度
                SensorManager.getOrientation(inR, prefValues);
                curTime = System.currentTimeMillis();
                // Lets doUpdate run at most once per more than 138 ms. For example, with lastTime
                // at 1000, events at 1100 and 1130 are skipped and the one at 1140 runs.
                if (curTime - lastTime > 138) {
                    doUpdate(null);
                }
            } else {
                // getRotationMatrix returns false when the readings cannot give a matrix, for
                // example near free fall. A long toast is shown for each such event.
                Toast.makeText(context, "无法获得矩阵（SensorManager.getRotationMatrix）", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Shake tracking state. It is read and updated only in doUpdate, on throttled samples.
     */
    private float shakeRole;//手机摇晃力度
    /**
     * Not read or written by any method shown here.
     */
    private int shakeUpDowmCount;// 记录摇晃次数
    /**
     * Counts of swings in the up and down directions. They are reset to 0 each time a request is
     * fired.
     */
    private int shakeCountUp;
    private int shakeCountDown;
    private float nowYrole;//当前值
    private float lastYrole;//之前的值
    //角度方向
    enum RoleDirec {
        UP, DOWN, DEFAULT;
        public static RoleDirec ROLE_UP = UP;
        public static RoleDirec ROLE_DOWN = DOWN;
        public static RoleDirec ROLE_DEFAULT = DEFAULT;
    }

    private RoleDirec nowRoleDirection = RoleDirec.ROLE_DEFAULT;
    private RoleDirec lastRoleDirection = RoleDirec.ROLE_DEFAULT;

    /**
     * Turns the pitch into degrees, treats a change of more than 30 degrees since the previous
     * throttled sample as a swing, and counts swings only when the direction flips. Enough
     * alternating swings ending on a downward one fire the papapa request.
     */
    public void doUpdate(View view) {
        if (ready) {
            //当前俯视仰视角度,保留3位小数
            String forGetSenor = String.format(Locale.US, "%7.3f", Math.toDegrees(prefValues[1]));
            nowYrole = Float.valueOf(forGetSenor);
            // Example: a last value of 10 and a new value of -25 give a difference of 35, which is
            // over 30. Since the new value is smaller, this counts as an upward swing.
            if( 30 < (shakeRole = Math.abs(nowYrole-lastYrole))){
                if(nowYrole < lastYrole){//抬
                    nowRoleDirection = RoleDirec.ROLE_UP;
                    // A repeated swing in the same direction does not add to the count; only a
                    // change from DEFAULT or from the opposite direction does.
                    if(lastRoleDirection == RoleDirec.ROLE_DEFAULT || lastRoleDirection == RoleDirec.ROLE_DOWN){
                        shakeCountUp++;
                    }
                    Log.e("触发请求事件","++++++++++++++++++抬起"+shakeCountUp);
                }else if(nowYrole > lastYrole){//放
                    nowRoleDirection = RoleDirec.ROLE_DOWN;
                    if(lastRoleDirection == RoleDirec.ROLE_DEFAULT || lastRoleDirection == RoleDirec.ROLE_UP){
                        shakeCountDown++;
                    }
                    LogUtils.e("触发请求事件++++++++++++++++++放下"+shakeCountDown);
                }
                // The threshold depends on which count leads. Sequence up, down, up, down, up,
                // down gives 3 and 3 and fires on the third down. Sequence down, up, down, up,
                // down gives 2 ups and 3 downs and fires through the else branch.
                if (shakeCountUp >= shakeCountDown){
                    if (2 < shakeCountDown && 2 < shakeCountUp &&  nowRoleDirection == RoleDirec.ROLE_DOWN) {
                        //轻微摇晃
                        LogUtils.e("触发请求事件++++++++++++++++++啪啪啪");
                        shakeCountUp = 0;
                        shakeCountDown = 0;
                        lastRoleDirection = RoleDirec.ROLE_DEFAULT;
                        nowRoleDirection = RoleDirec.ROLE_DEFAULT;
                        HttpFactory.getInstance().getPapapaContents().enqueue(new Callback<PaPaPa>() {
                            @Override
                            public void onResponse(Call<PaPaPa> call, Response<PaPaPa> response) {
                                // The banner becomes visible for any non-null body. If no feed
                                // item has the same scene name, nothing is inserted and the banner
                                // keeps whatever text it had.
                                PaPaPa body = response.body();
                                if (null != body) {
                                    tv_news_num.setVisibility(View.VISIBLE);
                                    List<Contents> contents = body.getContents();
                                    if (contents != null && contents.size() > 0) {
                                        //拿到最新包裹
                                        Contents papapaContent = contents.get(0);
                                        if (papapaContent != null) {
                                            String sceneName = papapaContent.getSceneName();
                                            for (int i = 0; i < mDatas.size(); i++) {
                                                Contents contentsItem = mDatas.get(i);
                                                if (!TextUtils.isEmpty(sceneName) && sceneName.equals(contentsItem.getSceneName())) {
                                                    //找到符合的index,进行添加,然后跳出比较
                                                    mServiceAdapter.addItem(papapaContent, i);
                                                    tv_news_num.setText("啪中一个福利,赶快查看吧~");
                                                    newsPosition = i;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        tv_news_num.setText("福利溜走了,换个姿势继续啪~");
                                    }
                                    // Cancels the previous hide timer before starting a new one,
                                    // so only one NewsShowTimeUtil runs against tv_news_num at a
                                    // time.
                                    if (newsShowTimeUtil != null) {
                                        newsShowTimeUtil.cancelTimer();
                                    }
                                    newsShowTimeUtil = new NewsShowTimeUtil(tv_news_num);
                                    newsShowTimeUtil.countTime();
                                }
                            }

                            @Override
                            public void onFailure(Call<PaPaPa> call, Throwable t) {

                            }
                        }, false);
                    }
                }else {
                    // This branch is reached when downward swings outnumber upward ones. It needs
                    // more than two downs and more than one up.
                    if (2 < shakeCountDown && 1 < shakeCountUp && nowRoleDirection == RoleDirec.ROLE_DOWN) {
                        //轻微摇晃
                        LogUtils.e("触发请求事件++++++++++++++++++啪啪啪");
                        shakeCountUp = 0;
                        shakeCountDown = 0;
                        lastRoleDirection = RoleDirec.ROLE_DEFAULT;
                        nowRoleDirection = RoleDirec.ROLE_DEFAULT;
                        HttpFactory.getInstance().getPapapaContents().enqueue(new Callback<PaPaPa>() {
                            @Override
                            public void onResponse(Call<PaPaPa> call, Response<PaPaPa> response) {
                                PaPaPa body = response.body();
                                if (null != body) {
                                    tv_news_num.setVisibility(View.VISIBLE);
                                    List<Contents> contents = body.getContents();
                                    if (contents != null && contents.size() > 0) {
                                        //拿到最新包裹
                                        Contents papapaContent = contents.get(0);
                                        if (papapaContent != null) {
                                            // Unlike the other branch, this one matches on servant
                                            // name. It inserts after the matching item (i + 1) but
                                            // still records i as newsPosition.
                                            String servantName = papapaContent.getServantName();
                                            for (int i = 0; i < mDatas.size(); i++) {
                                                Contents contentsItem = mDatas.get(i);
                                                if (!TextUtils.isEmpty(servantName) && servantName.equals(contentsItem.getServantName())) {
                                                    //找到符合的index,进行添加,然后跳出比较
                                                    mServiceAdapter.addItem(papapaContent, i + 1);
                                                    tv_news_num.setText("啪中一个福利,赶快查看吧~");
                                                    newsPosition = i;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        tv_news_num.setText("福利溜走了,换个姿势继续啪~");
                                    }
                                    if (newsShowTimeUtil != null) {
                                        newsShowTimeUtil.cancelTimer();
                                    }
                                    newsShowTimeUtil = new NewsShowTimeUtil(tv_news_num);
                                    newsShowTimeUtil.countTime();
                                }
                            }

                            @Override
                            public void onFailure(Call<PaPaPa> call, Throwable t) {

                            }
                        }, false);
                    }
                }
            }
            // Every throttled sample becomes the reference for the next one, whether or not it
            // counted as a swing.
            lastYrole = nowYrole;
            lastRoleDirection = nowRoleDirection;
            lastTime = curTime;
        }
    }

    //获取场景与服务
    private void getSenceAndServants(boolean isSwitchSence) {
        // Resets the footer label, which getHistory may have changed to "all loaded".
        tv_lookfor_history.setText("查看往期");
        HttpFactory.getInstance().getSceneAndServants().enqueue(new Callback<NowSceneAndServants>() {
            @Override
            public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                if (response.body() != null) {
                    // Both adapters receive the same servant list reference from the response.
                    cateServiceAdapter.setmDatas(response.body().getServants());
                    cateTopAdapter.setmDatas(response.body().getServants());
                    if (!TextUtils.isEmpty(response.body().getTitle())) {
                        // A title equal to the fixed "此时此刻" string is replaced by a locating
                        // placeholder, which refreshTitle later swaps for the street name. An
                        // empty title leaves the current text unchanged.
                        if (!"此时此刻".equals(response.body().getTitle())) {
                            tv_scenes.setText(response.body().getTitle());
                        } else {
                            tv_scenes.setText("正在定位中");
                        }
                    }
                    PictureUtils.showImageView(getActivity(), R.mipmap.titile_center_index, response.body().getSceneTypeIcon(), iv_type);
                }
            }

            @Override
            public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                LogUtils.e(t.getMessage());
            }
        }, true);

        // This always replaces the feed and ignores the content strategy and last time in the
        // response, so refreshTime is not updated here.
        HttpFactory.getInstance().getSceneContents(refreshTime).enqueue(new Callback<NowFlow>() {
            @Override
            public void onResponse(Call<NowFlow> call, Response<NowFlow> response) {
                // The list is cleared and the adapter notified before refilling. A null body or
                // empty stream then falls through to the empty-feed message.
                mDatas.clear();
                mServiceAdapter.notifyDataSetChanged();
                mRecycleView.onRefreshComplete();
                no_net.setVisibility(View.GONE);
                viewHistory.setVisibility(View.VISIBLE);
                List<Stream> stream = response.body() != null ? response.body().getStream() : null;
                if (stream != null && stream.size() > 0) {
                    for (int i = 0; i < stream.size(); i++) {
                        List<Contents> contents = stream.get(i).getContents();
                        if (contents != null && contents.size() > 0) {
                            // Flags the last item of each group so convert shows the scene name
                            // under that card.
                            contents.get(contents.size() - 1).setLast(true);
                            mDatas.addAll(contents);
                        }
                    }
                    mServiceAdapter.setDatas(mDatas);
                    if (isSwitchSence) {//场景刷新
                        if (servants != null) {
                            for (int i = 0; i < mDatas.size(); i++) {
                                String sceneName = mDatas.get(i).getSceneName();
                                if (!TextUtils.isEmpty(servants.getTitle()) && servants.getTitle().equals(sceneName)) {
                                    // The + 1 skips the header view in the adapter. For example, a
                                    // match at data index 4 scrolls to adapter position 5. Only
                                    // the first matching item is used.
                                    MoveToPosition((LinearLayoutManager) mRecycleView.getRefreshableView().getLayoutManager(), mRecycleView.getRefreshableView(), i+1);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    no_net.setVisibility(View.VISIBLE);
                    viewHistory.setVisibility(View.GONE);
                    tv_nodata_toast.setText("没有新消息，试试啪啪啪吧~");
                }
            }

            @Override
            public void onFailure(Call<NowFlow> call, Throwable t) {
                mRecycleView.onRefreshComplete();
                LogUtils.e(t.getMessage());
            }
        }, false);
    }

    //recycle定位到指定项
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts from the first visible child. For example, with first 3, last 8
            // and n 5, child 2 is measured, and a top of 400 px scrolls the list by 400.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    //拉取所有数据
    public void getFlowData() {
        tv_lookfor_history.setText("查看往期");
        HttpFactory.getInstance().getSceneContents(refreshTime).enqueue(new Callback<NowFlow>() {
            @Override
            public void onResponse(Call<NowFlow> call, Response<NowFlow> response) {
                mRecycleView.onRefreshComplete();
                no_net.setVisibility(View.GONE);
                viewHistory.setVisibility(View.VISIBLE);
                // A null body only hides the error panel, leaving the list and refreshTime as they
                // were.
                if (response.body() == null) {
                    return;
                }
                //记录上次拉取
                refreshTime = response.body().getLastTime();
                String contentStrategy = response.body().getContentStrategy();
                // Replace mode works like the second request in getSenceAndServants: clear, mark
                // each group's last item, append, and show the empty message if there are no
                // groups.
                if (ConstantValues.CONTENTSTRATEGYALL.equals(contentStrategy)) {
                    //拉取所有
                    mDatas.clear();
                    mServiceAdapter.notifyDataSetChanged();
                    List<Stream> stream = response.body().getStream();
                    if (stream != null && stream.size() > 0) {
                        for (int i = 0; i < stream.size(); i++) {
                            List<Contents> contents = stream.get(i).getContents();
                            if (contents != null && contents.size() > 0) {
                                //标记每组的最后一项
                                contents.get(contents.size() - 1).setLast(true);
                                mDatas.addAll(contents);
                            }
                        }
                        mServiceAdapter.setDatas(mDatas);
                    } else {
                        no_net.setVisibility(View.VISIBLE);
                        viewHistory.setVisibility(View.GONE);
                        tv_nodata_toast.setText("没有新消息，试试啪啪啪吧~");
                    }
                } else if (ConstantValues.CONTENTSTRATEGYNEW.equals(contentStrategy)) {
                    //拉取新的
                    List<Stream> stream = response.body().getStream();
                    if (stream != null && stream.size() > 0) {
                        for (int i = 0; i < stream.size(); i++) {
                            List<Contents> contents = stream.get(i).getContents();
                            if (contents != null && contents.size() > 0) {
                                // Each group is inserted in one block before the first existing
                                // item whose scene name equals the group's first item's scene
                                // name. A group with no matching scene is not added to mDatas.
                                for (int j = 0; j < mDatas.size(); j++) {
                                    String sceneName = mDatas.get(j).getSceneName();
                                    if (contents.get(0).getSceneName().equals(sceneName)) {
                                        //新拉取出来的与原有数据的场景名相同
                                        mDatas.addAll(j, contents);
                                        //记录新增包裹的位置
                                        newsPosition = j;
                                        break;//遇到相同值退出循环
                                    }
                                }
                                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleView.getRefreshableView().getLayoutManager();
                                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();//recycle最后一个可见item
                                // Compares the insert index with the last visible row. If the new
                                // items are already on screen the banner only states the count;
                                // otherwise it adds a prompt to tap. Tapping scrolls to
                                // newsPosition.
                                if (newsPosition <= lastVisibleItemPosition) {
                                    //包裹总数字不点击
                                    tv_news_num.setText("天下拉手为您推送 " + contents.size() + " 条新服务");
                                } else {
                                    //包裹总数字可点击
                                    tv_news_num.setText("天下拉手为您推送 " + contents.size() + " 条新服务，点击查看~");
                                }
                                // The banner text and timer are set once per non-empty group, so
                                // with several groups the last group's count is the one left
                                // shown.
                                tv_news_num.setVisibility(View.VISIBLE);
                                if (newsShowTimeUtil != null) {
                                    newsShowTimeUtil.cancelTimer();
                                }
                                newsShowTimeUtil = new NewsShowTimeUtil(tv_news_num);
                                newsShowTimeUtil.countTime();
                            }
                        }
                        mServiceAdapter.setDatas(mDatas);
                    }
                }
            }

            @Override
            public void onFailure(Call<NowFlow> call, Throwable t) {
                mRecycleView.onRefreshComplete();
                no_net.setVisibility(View.VISIBLE);
                tv_nodata_toast.setText("网络异常");
                viewHistory.setVisibility(View.GONE);
                LogUtils.e(t.getMessage());
            }
        }, false);
    }

//Fragment状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_now;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    /**
     * Only replaces the title while it still shows the locating placeholder, so a real scene title
     * is never overwritten. The address is always stored for the scene switch screen.
     */
    public void refreshTitle(String street, String address) {
        if (tv_scenes != null && "正在定位中".equals(tv_scenes.getText())) {
            tv_scenes.setText(street);
        }
        this.address = address;
    }

    @Override
    public void setViews() {
        initServiceListBaseParams();
        View headerView = initCateList();
        initTopCateList();
        initServiceListData(headerView);
    }

    private void initTopCateList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topCateRecycle.setLayoutManager(linearLayoutManager);
        cateTopAdapter = new CateTopAdapter(getActivity(), mCateDatas);
        topCateRecycle.setAdapter(cateTopAdapter);
        //recyleview同步滑动
        topCateRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mCategoryRecyclerView.scrollBy(dx, dy);
                }
            }
        });
    }

    private void initServiceListData(View headerView) {
        // The header is added before the footer. The footer gets this fragment as its click
        // listener, so tapping it reaches the tv_lookfor_history case in onClick.
        mServiceAdapter = new ServiceFlowAdapter(getActivity(), mDatas, R.layout.item_index_service_flow);
        mServiceAdapter.addHeaderView(headerView);
        viewHistory = View.inflate(getActivity(), R.layout.layout_lookfor_history, null);
        tv_lookfor_history = (TextView) viewHistory.findViewById(R.id.tv_lookfor_history);
        tv_lookfor_history.setText("查看往期");
        tv_lookfor_history.setOnClickListener(this);
        mServiceAdapter.addFooterView(viewHistory);
        viewHistory.setVisibility(View.VISIBLE);
        mServiceAdapter.setOnItemClickListener(this);
        mRecycleView.getRefreshableView().setAdapter(mServiceAdapter);
        //动画的慢入
        mRecycleView.getRefreshableView().setItemAnimator(new SlideInRightAnimator());
        //动画的慢速度设置
        mRecycleView.getRefreshableView().getItemAnimator().setAddDuration(1000);
        mRecycleView.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading is paused while the list is dragging or settling and resumed
                // when it stops. Any exception from Glide is printed and ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            if (WelroLioApplication.getContext() != null) {
                                Glide.with(WelroLioApplication.getContext()).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            if (WelroLioApplication.getContext() != null) {
                                Glide.with(WelroLioApplication.getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            if (WelroLioApplication.getContext() != null) {
                                Glide.with(WelroLioApplication.getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleView.getRefreshableView().getLayoutManager();
                // 获取第一个可见view的位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Position 0 is the header. While it is visible, its top offset drives the banner
                // position and the fade of the category icons.
                if (firstItemPosition == 0) {
                    View firstVisiableChildView = layoutManager.findViewByPosition(firstItemPosition);
                    int top = firstVisiableChildView.getTop();
                    tv_news_num.setTranslationY(top);
                    LogUtils.e("距离顶部——————————————" + top);
                    // Maps the header's offset to an alpha: (top + 100) / 100 * 255. For example,
                    // top -40 gives 0.6 * 255 = 153. With top at 0 or below the screen top, the
                    // else branch uses full 255.
                    float gg = new Float((top + 100)) / new Float(100) * 255;
                    LogUtils.e("渐变——————————————" + gg);
                    if (-top > 0) {
                        for (ImageView scalView : views) {
                            //设置不透明度0-255;
                            scalView.setImageAlpha((int) gg);
                        }
                        for (ImageView scalView : viewsBg) {
                            //设置不透明度0-255;
                            scalView.setImageAlpha((int) gg);
                        }
                    } else {
                        for (ImageView scalView : views) {
                            //设置不透明度0-255;
                            scalView.setImageAlpha(255);
                        }
                        for (ImageView scalView : viewsBg) {
                            //设置不透明度0-255;
                            scalView.setImageAlpha(255);
                        }
                    }
                    // While the header is visible the sticky row is hidden, and a 200 ms slide
                    // from its measured height to 0 is started on every scroll event.
                    topCateRecycle.setVisibility(View.GONE);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(topCateRecycle, "translationY", topCateRecycle.getMeasuredHeight(), 0);
                    translationY.setDuration(200);
                    translationY.setInterpolator(new LinearInterpolator());
                    translationY.start();
                } else {
                    topCateRecycle.setVisibility(View.VISIBLE);
                    // Once the header is off screen the sticky row shows, and the banner is moved
                    // up by the row's height plus 22 px.
                    tv_news_num.setTranslationY( 0-(topCateRecycle.getHeight()+22) );
                }
            }
        });
    }

    /**
     * Filled on every bind in CateServiceAdapter and walked by the fade loops in the feed scroll
     * handler.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ImageView> viewsBg = new ArrayList<>();

    @NonNull
    private View initCateList() {
        View headerView = View.inflate(getActivity(), R.layout.index_header_category, null);
        mCategoryRecyclerView = headerView.findViewById(R.id.mCategoryRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCategoryRecyclerView.setLayoutManager(linearLayoutManager);
        cateServiceAdapter = new CateServiceAdapter(getActivity(), mCateDatas);
        mCategoryRecyclerView.setAdapter(cateServiceAdapter);
        //recyleview同步滑动
        mCategoryRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    topCateRecycle.scrollBy(dx, dy);
                }
            }
        });
        return headerView;
    }

    /**
     * Sets up the feed: a divider decoration, no scrolling while refreshing, a vertical linear
     * layout, and refresh triggered only by pulling from the start, with this fragment as the
     * refresh listener.
     */
    private void initServiceListBaseParams() {
        SlideRecycleViewItemVerticalDecoration item = new SlideRecycleViewItemVerticalDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                getResources().getDrawable(R.drawable.driver_line));
        mRecycleView.getRefreshableView().addItemDecoration(
                item);
        mRecycleView.setScrollingWhileRefreshingEnabled(false);//刷新组件下拉刷新时间是否滑动
        final RecyclerView mC = mRecycleView.getRefreshableView();
        mC.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecycleView.setOnRefreshListener(this);
    }

    @Override
    public void setListeners() {
        iv_news_remind.setOnClickListener(this);
        tv_scenes.setOnClickListener(this);
        no_net.setOnClickListener(this);
        tv_news_num.setOnClickListener(this);
    }

    @Override
    public void onItemClickListener(int posotion) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getSenceAndServants(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //取消上拉刷新
                mRecycleView.onRefreshComplete();
            }
        }, 300);
    }


//页面跳转
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net:
                refreshFlow(ConstantValues.refreshContent);
                break;
            case R.id.tv_scenes:
                // Request code 20002 pairs with result code 20003, which onActivityResult treats
                // as a scene switch.
                intent = new Intent(getActivity(), ScenesSwitchActivityNew.class);
                intent.putExtra("tv_scenes", address);
                startActivityForResult(intent, 20002);
                break;
            case R.id.tv_news_num:
                //点击移到新添加的包裹值
                MoveToPosition((LinearLayoutManager) mRecycleView.getRefreshableView().getLayoutManager(), mRecycleView.getRefreshableView(), newsPosition);
                break;
            case R.id.tv_lookfor_history://查看历史
                dateNum++;
                getHistory();
                break;
        }
    }

    //查看历史
    private void getHistory() {
        tv_lookfor_history.setText("查看往期");
        HttpFactory.getInstance().getHistoryContents(dateNum).enqueue(new Callback<NowFlow>() {
            @Override
            public void onResponse(Call<NowFlow> call, Response<NowFlow> response) {
                NowFlow nowFlow = response.body();
                if (nowFlow != null) {
                    List<Stream> stream = nowFlow.getStream();
                    if (stream != null && stream.size() > 0) {
                        for (int i = 0; i < stream.size(); i++) {
                            List<Contents> contents = stream.get(i).getContents();
                            if (contents != null && contents.size() > 0) {
                                Contents contentsLast = contents.get(0);
                                if (dateNum == 1 && i == 0) {
                                    contentsLast.setHistoryBoot(true);
                                }
                                contentsLast.setHistoryFirst(true);
                                mDatas.addAll(contents);
                            }
                        }
                    } else {
                        //没有更多数据
                        tv_lookfor_history.setText("已加载全部");
                    }
                    // Runs for any non-null body, including an empty page, so the adapter is
                    // refreshed either way.
                    mServiceAdapter.setDatas(mDatas);
                }
            }

            @Override
            public void onFailure(Call<NowFlow> call, Throwable t) {
                dateNum--;
            }
        }, false);
    }


//刷新方法
    //服务刷新
    public void refreshFlow(String pushType) {
        // Dispatches on the push type string. Scene refreshes reload everything, content refreshes
        // go through getFlowData, and any other value does nothing.
        if (pushType.equals(ConstantValues.refreshSence)) {
            getSenceAndServants(false);
        } else if (pushType.equals(ConstantValues.refreshContent)) {
            getFlowData();
        }
    }


    //Fragment生命周期
    @Override
    public void onResume() {
        super.onResume();
        //加速度传感器
        sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME);
        //磁场传感器
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so no readings arrive while the fragment is
        // paused.
        sensorManager.unregisterListener(this, accelSensor);
        sensorManager.unregisterListener(this, compassSensor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner hide timer so it does not run after the fragment is destroyed.
        if (newsShowTimeUtil != null) {
            newsShowTimeUtil.cancelTimer();
        }
    }

    Intent intent = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a scene switch result, the chosen scene updates the title, both category lists and
        // the icon. refreshTime is then cleared and getSenceAndServants(true) reloads and scrolls
        // to that scene.
        if (requestCode == 20002 && resultCode == 20003) {
            //切换场景后刷新
            if (data != null) {
                servants = (NowSceneAndServants) data.getSerializableExtra("scenesbody");
                if (servants != null) {
                    tv_scenes.setText("" + servants.getTitle());
                    cateTopAdapter.setmDatas(servants.getServants());
                    cateServiceAdapter.setmDatas(servants.getServants());
                    PictureUtils.showImageView(getActivity(), R.mipmap.titile_center_index, servants.getSceneTypeIcon(), iv_type);
                    refreshTime = "";
                    getSenceAndServants(true);
                }
            }
        } else if (requestCode == 10010 && dialogPush != null) {
            dialogPush.dismiss();
        }
    }

    /**
     * Backs the sticky category row. It shows one item per servant plus a trailing "全部" item at
     * position size, which opens ServicesListActivity. Tapping any other item requests that
     * servant's display content and hands the body to CommonUtil.
     */
    class CateTopAdapter extends
            RecyclerView.Adapter<CateTopAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<Servant> mDatas;

        /**
         * Replaces the list reference rather than copying into it, then refreshes all rows.
         */
        public void setmDatas(List<Servant> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        public CateTopAdapter(Context context, List<Servant> datas) {
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTxt;
            LinearLayout item_parent;


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(
                    R.layout.item_top_category, parent,
                    false);

            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.mTxt = (TextView) view
                    .findViewById(R.id.tv_cate_name);
            viewHolder.item_parent = (LinearLayout) view.findViewById(R.id.item_parent);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            if (position == mDatas.size()) {
                holder.mTxt.setText("全部");
            } else {
                holder.mTxt.setText("" + mDatas.get(position).getTitle());
            }
            ViewGroup.LayoutParams layoutParams = holder.item_parent.getLayoutParams();
            // Each item is a fixed fraction of the screen so about 4.5 items fit. For example,
            // 1080 / 4.5 = 240 px.
            layoutParams.width = (int) (DensityUtil.getScreenWidth(getActivity()) / 4.5);
            holder.item_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mDatas.size()) {
                        startActivity(new Intent(getActivity(), ServicesListActivity.class));
                    } else {
                        ((Servant) mDatas.get(position)).getTitle();
                        HttpFactory.getInstance().getServantDisplay(mDatas.get(position).getId()).enqueue(new Callback<Content>() {
                            @Override
                            public void onResponse(Call<Content> call, Response<Content> response) {
                                CommonUtil.getServantDisplayOnRsponseHelper(context, response.body());
                            }

                            @Override
                            public void onFailure(Call<Content> call, Throwable t) {

                            }
                        }, false);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // One extra position for the trailing "all" item.
            return mDatas.size() + 1;
        }


    }

    /**
     * Same structure as CateTopAdapter for the header row, but each item also has an icon tinted
     * with colorbg through SRC_ATOP over a gray oval background.
     */
    class CateServiceAdapter extends
            RecyclerView.Adapter<CateServiceAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<Servant> mDatas;

        public void setmDatas(List<Servant> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        public CateServiceAdapter(Context context, List<Servant> datas) {
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTxt;
            ImageView mScaleView;
            ImageView mCateImgBg;
            LinearLayout item_parent;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(
                    R.layout.item_index_category, parent,
                    false);

            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.mTxt = (TextView) view
                    .findViewById(R.id.tv_cate_name);
            viewHolder.mScaleView = (ImageView) view
                    .findViewById(R.id.mScaleView);
            viewHolder.mCateImgBg = (ImageView) view
                    .findViewById(R.id.mScaleViewBg);
            viewHolder.item_parent = (LinearLayout) view.findViewById(R.id.item_parent);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (position == mDatas.size()) {
                holder.mTxt.setText("全部");
                holder.mCateImgBg.setImageDrawable(getResources().getDrawable(R.mipmap.index_oval_gray_bg));
                holder.mScaleView.setImageDrawable(getResources().getDrawable(R.mipmap.all_service));
                holder.mScaleView.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorbg), PorterDuff.Mode.SRC_ATOP));
            } else {
                holder.mTxt.setText("" + mDatas.get(position).getTitle());
                LogUtils.e("____________________" + mDatas.get(position).getIcon());
                // Loads the servant icon through PictureUtils. The tint applied next recolors
                // whatever is drawn.
                PictureUtils.showImageViewGone(getActivity(), holder.mScaleView, mDatas.get(position).getIcon());
                holder.mCateImgBg.setImageDrawable(getResources().getDrawable(R.mipmap.index_oval_gray_bg));
                holder.mScaleView.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorbg), PorterDuff.Mode.SRC_ATOP));

            }
            // Registers this holder's images for the alpha fade applied in the feed scroll
            // handler.
            viewsBg.add(holder.mCateImgBg);
            views.add(holder.mScaleView);

            ViewGroup.LayoutParams layoutParams = holder.item_parent.getLayoutParams();
            layoutParams.width = (int) (DensityUtil.getScreenWidth(getActivity()) / 4.5);
            holder.item_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mDatas.size()) {
                        startActivity(new Intent(getActivity(), ServicesListActivity.class));
                    } else {
                        ((Servant) mDatas.get(position)).getTitle();
                        HttpFactory.getInstance().getServantDisplay(mDatas.get(position).getId()).enqueue(new Callback<Content>() {
                            @Override
                            public void onResponse(Call<Content> call, Response<Content> response) {
                                CommonUtil.getServantDisplayOnRsponseHelper(context, response.body());
                            }

                            @Override
                            public void onFailure(Call<Content> call, Throwable t) {

                            }
                        }, false);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size() + 1;
        }


    }

    //继承recyleView方式
    class ServiceFlowAdapter extends SlideRecycleViewAdapter<Contents> {

        private Map<View, View> renderedViews = new HashMap<>();

        protected ServiceFlowAdapter(Context context, List<Contents> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }


        //回收时销毁weex实例
        @Override
        public void onViewRecycled(SlideViewHolder holder) {
            // Destroys the instance tagged on the container when the holder is recycled.
            super.onViewRecycled(holder);
            final View view = holder.getView(R.id.flow_item_week);
            if (view != null) {
                WXSDKInstance wxsdkInstance = (WXSDKInstance) view.getTag();
                if (wxsdkInstance != null) {
                    wxsdkInstance.destroy();
                }
            }
        }

        @Override
        public void convert(final SlideViewHolder holder, final Contents item) {
//最外层
            final FrameLayout flowItemWeek = holder.getView(R.id.flow_item_week);
            final ImageView iv_default = holder.getView(R.id.iv_default);
            iv_default.setVisibility(View.VISIBLE);
//最外层设置高度
            float flowHeight = 0;
            // Card height comes in units of a 750-wide design and is scaled to the screen width.
            // For example, 300 on a 1080 px screen gives 300 * 1.44 = 432 px. Without styles or
            // card size, the card part is 0.
            Styles styles = item.getStyles();
            if (styles != null) {
                CardSize cardSize = styles.getCardSize();
                if (cardSize != null) {
                    float height = cardSize.getHeight();
                    float i = DensityUtil.getScreenWidth(getActivity())/750f;
                    flowHeight = height * i;
                }
            }
            final TextView tvSenceName = holder.getView(R.id.tv_sence_name);
            final LinearLayout historyBoot = holder.getView(R.id.ll_history);
            final TextView tvSenceHistotyName = holder.getView(R.id.tv_history_name);
            //每组最后一项显示场景名
            int tvSenceNameHeight = 0;
            if (item.isLast()) {
                tvSenceName.setVisibility(View.VISIBLE);
                tvSenceName.setText(item.getSceneName());
                tvSenceNameHeight = AppUtils.getViewW2H(tvSenceName)[1];
            } else {
                tvSenceName.setVisibility(View.GONE);
            }
            int historyBootHeight = 0;
            if (item.isHistoryBoot()) {
                historyBoot.setVisibility(View.VISIBLE);
                historyBootHeight = AppUtils.getViewW2H(historyBoot)[1];
            } else {
                historyBoot.setVisibility(View.GONE);
            }
            int tvSenceHistotyNameHeight = 0;
            if (item.isHistoryFirst()) {
                tvSenceHistotyName.setVisibility(View.VISIBLE);
                tvSenceHistotyName.setText(item.getSceneName());
                tvSenceHistotyNameHeight = AppUtils.getViewW2H(tvSenceHistotyName)[1];
            } else {
                tvSenceHistotyName.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams layoutParams = flowItemWeek.getLayoutParams();
            // The container height is the sum of the visible labels plus the scaled card height.
            layoutParams.height = (int) (tvSenceNameHeight + historyBootHeight + tvSenceHistotyNameHeight + flowHeight);
            flowItemWeek.setLayoutParams(layoutParams);
            WXSDKInstance mWXSDKInstance = new WXSDKInstance(getActivity());
            // The new instance replaces the tag. Any earlier instance whose callback arrives later
            // no longer equals the tag and is ignored.
            flowItemWeek.setTag(mWXSDKInstance);//为view添加tag,以便recyle回收及拼接区别
            Map<String, Object> options = new HashMap<>();
            options.put("bundleUrl", singleTempUrl());

            String jsonInit = getJsString(item);
            mWXSDKInstance.registerRenderListener(new IWXRenderListener() {
                @Override
                public void onViewCreated(WXSDKInstance instance, View view) {
                    // Adds the view only if this container still belongs to this instance. An
                    // older view recorded in renderedViews is removed first, so a reused container
                    // holds a single rendered view.
                    if ((flowItemWeek.getTag()).equals(instance)) {//tag不同说明view已被复用,不拼接以防错位
                        View oldView = renderedViews.put(flowItemWeek, view);
                        if (oldView != null && oldView != view) {
                            flowItemWeek.removeView(oldView);
                        }
                        flowItemWeek.addView(view);
                        iv_default.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

                }

                @Override
                public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

                }

                @Override
                public void onException(WXSDKInstance instance, String errCode, String msg) {
                    LogUtils.e("_______________________" + msg + errCode);
                }
            });
            // The item JSON is passed as the initial data for the single template bundle, rendered
            // asynchronously in append mode.
            mWXSDKInstance.renderByUrl("com.welrolio.cloud", singleTempUrl(), options, jsonInit, WXRenderStrategy.APPEND_ASYNC);
        }

    }

//json数据
    private String getJsString(Contents item) {
        ContentTemplateForJs templateForJs = new ContentTemplateForJs();
        if (item.getTemplate() != null) {
            templateForJs.setType(item.getTemplate().getType());
            templateForJs.setTitle(item.getTemplate().getTitle());
            templateForJs.setOperators(item.getTemplate().getOperators());
        }
        ContentDatumForJs contentDatumForJs = new ContentDatumForJs();
        if (item.getContentDatum() != null) {
            contentDatumForJs.setType(item.getContentDatum().getType());
            String datumJs = item.getContentDatum().getDatum();
            LogUtils.e(datumJs);
            //修改json数据适配js
            DatumS datums = null;
            try {
                datums = new Gson().fromJson(datumJs, DatumS.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            contentDatumForJs.setDatums(datums);
        }


        ContentForJs forJs = new ContentForJs();
        forJs.setSceneId(item.getSceneId());
        forJs.setSceneName(item.getSceneName());
        forJs.setServantName(item.getServantName());
        forJs.setCreateTime(item.getCreateTime());
        forJs.setServantId(item.getServantId());
        forJs.setTemplate(templateForJs);
        forJs.setStyles(item.getStyles());
        forJs.setContentDatum(contentDatumForJs);

        GiveJsContent jsContent = new GiveJsContent();
        jsContent.setDataInfo(forJs);
        return new Gson().toJson(jsContent);
    }
}
