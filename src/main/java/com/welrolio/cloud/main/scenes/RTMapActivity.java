/*
 * Shows an indoor map with Bluetooth positioning, lets the user tap points of interest (POIs), and
 * draws a walking route between two of them. onCreate builds the map view, its layers and the
 * location client, then wires the pop-up footer's buttons; map SDK progress arrives on mHandler
 * and positions arrive in onReceiveLocation. Route planning is a small state machine shared by the
 * go-here button and the POI tap listener through clicked, clickRoute, endPoi and mNavigationList.
 * The first tap on a POI sets the destination, the go-here button switches to start selection, and
 * its next press requests the route. onResume/onPause start and stop positioning, and onDestroy
 * undoes the registrations made in onCreate.
 */
package com.welrolio.cloud.main.scenes;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.lashou.utils.DensityUtil;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.main.scenes.widget.RTMAPPopDialog;
import com.rtm.common.model.BuildInfo;
import com.rtm.common.model.POI;
import com.rtm.common.model.RMLocation;
import com.rtm.common.style.DrawStyle;
import com.rtm.frm.map.CompassLayer;
import com.rtm.frm.map.MapView;
import com.rtm.frm.map.POILayer;
import com.rtm.frm.map.RouteLayer;
import com.rtm.frm.map.TapPOILayer;
import com.rtm.frm.map.TapPOILayer.OnPOITappedListener;
import com.rtm.frm.map.XunluMap;
import com.rtm.frm.model.CityInfo;
import com.rtm.frm.model.RMBuildDetail;
import com.rtm.frm.model.RMBuildList;
import com.rtm.frm.model.RMRoute;
import com.rtm.frm.utils.Handlerlist;
import com.rtm.frm.utils.RMBuildDetailUtil;
import com.rtm.frm.utils.RMBuildDetailUtil.OnGetBuildDetailListener;
import com.rtm.frm.utils.RMBuildListUtil;
import com.rtm.frm.utils.RMBuildListUtil.OnGetBuildListListener;
import com.rtm.frm.utils.RMNavigationUtil;
import com.rtm.location.LocationApp;
import com.rtm.location.utils.RMLocationListener;

import java.util.ArrayList;

/**
 * 拉手网室内地图
 * 
 */
public class RTMapActivity extends Activity implements  RMLocationListener,
        OnClickListener {
    /**
     * The four layer fields stay null until initLayers runs from initMap; onCreate sets the route
     * paint only after initMap for this reason.
     */
    private TapPOILayer mTapPOILayer ;// 点击图层
    private RouteLayer mRouteLayer ;// 绘制路线图层
    private CompassLayer mCompassLayer; // 指南针图层
    private POILayer mPoiLayer ;
    RelativeLayout backBtn;
    MapView mMapView;
    private RTMAPPopDialog dialog;
    private ImageButton closeBtn;
    private LinearLayout goHereBtn;
    private TextView originFloor,terminalFloor,popText1,popText2,endDetail,goToHere;
    private RelativeLayout pop1,click1,click3,click4;
    private TextView click2;
    private ImageView endImage,floorIcon;
    /**
     * Destination POI, replaced by each tap while clicked is false and read by the footer and both
     * route requests; it stays null until the first POI tap.
     */
    private POI endPoi;
    private DrawStyle drawStyle;
    String specialPOI;
    private View popView;
    /**
     * Last position from onReceiveLocation; both are 0 until a fix arrives, and the go-here button
     * uses them to find the nearest POI as the route start.
     */
    private float locationX;
    private float locationY;
    /**
     * Holds the chosen start POI; the tap listener clears it before adding, so it never holds more
     * than one, and empty means start from the user's position.
     */
    private ArrayList<POI> mNavigationList;
    /**
     * clicked becomes true on the first go-here press (start-selection mode); clickRoute becomes
     * true once a route is requested. The close button and the tap listener reset both to false.
     */
    private boolean clicked;
    private boolean clickRoute;
    private String buildName;
    /**
     * Registered with Handlerlist in initMap and removed in onDestroy; only what == 100 is
     * handled, with the SDK progress code in arg1 and, for some codes, a String in obj.
     */
    private Handler mHandler = new Handler() {// 初始化加载接口返回码

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 100: {
                int checkcode = msg.arg1;

                Log.e("rtmap", "SDK进度码" + checkcode);

                if (checkcode == 1) {
                    Log.e("rtmap", "开始加载");
                    Toast.makeText(RTMapActivity.this, "地图加载成功", Toast.LENGTH_LONG).show();
                } else if (checkcode == 903) {
                    Log.e("rtmap", "校验结果：" + (String) msg.obj);
                } else if (checkcode == 904) {
                    Log.e("rtmap", "地图下载成功");
                } else if (checkcode == 905) {
                    Log.e("rtmap", "地图下载失败");
                    Toast.makeText(RTMapActivity.this, "地图下载失败", Toast.LENGTH_LONG).show();
                } else if(checkcode==906){
                	Log.e("rtmap", "地图更新成功");
                	Toast.makeText(RTMapActivity.this, "地图更新成功", Toast.LENGTH_LONG).show();
                }else if(checkcode==907){
                	Log.e("rtmap", "地图更新失败");
                	Toast.makeText(RTMapActivity.this, "地图更新失败", Toast.LENGTH_LONG).show();
                }  else if (checkcode == 2) {
                    Log.e("rtmap", "地图加载完成");
                    mMapView.setScale(0.03f);
                    mMapView.refreshMap();
                }else if (checkcode == 301) {
                    Log.e("rtmap", "Liscense校验结果：" + (String) msg.obj);
                }
                break;
            }
            default:
                break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_main);
        Toast.makeText(this,"开始加载",Toast.LENGTH_LONG )
        .show();
        dialog = new RTMAPPopDialog(RTMapActivity.this, R.style.Custom_Progress);
        backBtn = (RelativeLayout) findViewById(R.id.back_indoor);
        mMapView = (MapView) findViewById(R.id.map_view);
        popView=findViewById(R.id.rtmap_popView);
        // Must run before setListener, which attaches listeners to the views found here; all of
        // them are looked up inside popView.
        initPopChild();
        mNavigationList=new ArrayList<POI>();
        mMapView.setDrawLogo(false);// 设置不显示logo
        mMapView.setMapBackgroundColor(Color.parseColor("#F9F5F2"));// 可对地图底图设置背景色
        // Location is set up before the map, so the Bluetooth prompt can appear while the map is
        // still loading.
        initLocation();
        // initMap creates mRouteLayer through initLayers, so the route paint below cannot be set
        // any earlier.
        initMap();
        Paint mPaint;// 绘制路线时的画笔对象
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 5 dp converted to pixels, so the route line keeps the same physical
        // thickness on every screen density.
        mPaint.setStrokeWidth(DensityUtil.dip2px(this,5));;//设置路线宽度
        mPaint.setAntiAlias(true);// 设置抗锯齿
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 路线两端设置为圆
        mPaint.setStrokeJoin(Paint.Join.ROUND);// 路线转弯处设置成圆弧
        // ARGB hex: alpha 0x4C is 76 of 255, about 30% opacity, over the same blue used at full
        // opacity as drawStyle's second color.
        mPaint.setColor(Color.parseColor("#4C3CB4FA"));// 路线颜色
        mRouteLayer.setRoutePaint(mPaint);// 将画笔设置给对象
        // Style given to each tapped POI before it is added as a custom POI in the tap listener.
        drawStyle = new DrawStyle(Color.parseColor("#4C3CB4FA"), Color.parseColor("#3CB4FA"), 2);
        mMapView.setLocationMode(1);// 定位模式
        mMapView.setLocationIcon(R.mipmap.icon_rtmap_location,R.mipmap.icon_rtmap_location);// 设置定位图标
        // Asynchronous; buildName stays null until a detail response for the displayed building
        // arrives, and the footer prints an empty prefix meanwhile.
        getBuildingInfo();
        setListener();
    }

    /**
     * pop1 and click3 are both looked up by R.id.click3, so they refer to the same view.
     */
    private void initPopChild(){
        floorIcon=(ImageView)popView.findViewById(R.id.icon_toast_floor);
        closeBtn=(ImageButton)popView.findViewById(R.id.rtmap_popWindow_closeBtn);
        pop1=(RelativeLayout)popView.findViewById(R.id.click3);
        popText1=(TextView)popView.findViewById(R.id.rtmap_startPoint);
        terminalFloor=(TextView)popView.findViewById(R.id.terminal_floors);
        popText2=(TextView)popView.findViewById(R.id.rtmap_endPoint);
        originFloor=(TextView)popView.findViewById(R.id.origin_floors);
        endImage=(ImageView)popView.findViewById(R.id.end_text_image);
        endDetail=(TextView)popView.findViewById(R.id.rtmap_end_detail);
        goToHere=(TextView)popView.findViewById(R.id.textView_go_to_here);
        goHereBtn=(LinearLayout)popView.findViewById(R.id.goTo_here_btn);
        click1=(RelativeLayout)popView.findViewById(R.id.click1);
        click2=(TextView)popView.findViewById(R.id.click2);
        click3=(RelativeLayout)popView.findViewById(R.id.click3);
        click4=(RelativeLayout)popView.findViewById(R.id.click4);
    }

    private void setListener() {
        click1.setOnClickListener(this);
        click2.setOnClickListener(this);
        click3.setOnClickListener(this);
        click4.setOnClickListener(this);
        endDetail.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
            }
        });
        backBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                RTMapActivity.this.finish();
            }
        });
        // Resets the whole selection: hides the footer, removes the destination and start markers,
        // drops the route and tap layers, and leaves start-selection mode.
        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                popView.setVisibility(View.GONE);
                if(endPoi!=null){
                    mMapView.clearCustomPoi(endPoi);
                }
                // The start POI was added as a custom POI by the tap listener, so its marker is
                // removed before the list is cleared.
                if(mNavigationList.size()!=0){
                    mMapView.clearCustomPoi(mNavigationList.get(0));
                    mNavigationList.clear();
                }
                mRouteLayer.destroyLayer();
                mTapPOILayer.destroyLayer();
                clicked=false;
                clickRoute=false;
            }
        });

        // Three cases by state: first press (no start, not clicked) switches the footer to route
        // planning; a press with no start routes from the POI nearest the last position; a press
        // with one start routes from that POI to endPoi.
        goHereBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if(mNavigationList.size()==0&&!clicked){
                    clicked=true;
                    pop1.setVisibility(View.VISIBLE);
                    popText1.setVisibility(View.VISIBLE);
                    originFloor.setVisibility(View.GONE);
                    popText1.setTextColor(Color.parseColor("#A0A0A0"));
                    popText1.setText("我的位置（或在地图上设置起点）");
                    // endPoi is read without a null check, so this path relies on a POI having
                    // been tapped first, which also shows the footer that holds this button.
                    popText2.setText(endPoi.getName());
                    terminalFloor.setVisibility(View.VISIBLE);
                    terminalFloor.setText(endPoi.getFloor());
                    endImage.setImageResource(R.drawable.indoor_text2);
                    endDetail.setVisibility(View.GONE);
                    goToHere.setText("规划路线");
                }else if(mNavigationList.size()==0&&clicked){
                	clickRoute=true;
                	// With no fix yet, locationX and locationY are both 0, so the start is the POI
                	// nearest the map origin.
                	RMNavigationUtil.requestNavigation(XunluMap.getInstance().getApiKey(), mMapView.getBuildId(), mMapView.getNestestPoi(locationX, locationY)
                			,endPoi, null, true, new RMNavigationUtil.OnNavigationListener() {
						
						@Override
						public void onFinished(RMRoute route) {
								// Points are drawn only when error code 0 comes back, but the map
								// redraws either way.
								if(route.getError_code()==0){
								mRouteLayer.setNavigatePoints(route.getPointlist());
							}
							mMapView.refreshMap();
						}
					});

                }else if(mNavigationList.size()==1&&clicked){
                    // Unlike the branch above, the start is the POI the user tapped while in
                    // start-selection mode.
                    clickRoute=true;
                    RMNavigationUtil.requestNavigation(XunluMap.getInstance().getApiKey(), mMapView.getBuildId(), mNavigationList.get(0)
                    		, endPoi, null, true, new RMNavigationUtil.OnNavigationListener() {
						
						@Override
						public void onFinished(RMRoute route) {
							
							if(route.getError_code()==0){
								mRouteLayer.setNavigatePoints(route.getPointlist());
							}
							mMapView.refreshMap();
						}
					});

                     }
            }
        });        /**** 点击POI事件监听 *****/
        clickPoiLayer();
    }

    /**
     * Tap handler and second half of the route state machine: each tap first clears stale state,
     * then becomes the destination or the start, and the footer is redrawn from the result.
     */
    private void clickPoiLayer(){
        mTapPOILayer.setOnPOITappedListener(new OnPOITappedListener()	{
            @Override
            public Bitmap onPOITapped(POI poi) {
            	mMapView.setCenter(poi.getX(), poi.getY(), true);
                // Three fixed office names open the introduction dialog in addition to the footer;
                // any other POI skips it.
                if("王明总办公室".equals(poi.getName())){
                    dialog.setIntroduction1("王明总办公室");
                    dialog.setIntroduction2("拉手网CEO");
                    dialog.setIntroduction3("简介：全面主持拉手网体系的工作。");
                    dialog.show();
                    dialog.init(RTMapActivity.this);
                }else if("李强总办公室".equals(poi.getName())){
                    dialog.setIntroduction1("李强总办公室");
                    dialog.setIntroduction2("天下拉手CEO、拉手网CTO");
                    dialog.setIntroduction3("简介：全面主持天下拉手体系的工作，以及分管拉手网研发中心等部门的管理工作。");
                    dialog.show();
                    dialog.init(RTMapActivity.this);
                }else if("赵芳办公室".equals(poi.getName())){
                    dialog.setIntroduction1("赵芳办公室");
                    dialog.setIntroduction2("天下拉手CFO、拉手网CFO");
                    dialog.setIntroduction3("简介：全面主持财务中心日常工作。");
                    dialog.show();
                    dialog.init(RTMapActivity.this);
                }
                // The three checks below run in order; the first and third leave clicked false, so
                // the tap then falls through to set a new destination.
                popView.setVisibility(View.VISIBLE);
                // A route drawn from the user's position is discarded by any new tap, so the tap
                // starts a fresh selection.
                if(clickRoute&&clicked&&mNavigationList.size()==0){
                    mMapView.clearCustomPoi(poi);
                    mNavigationList.clear();
                    mRouteLayer.destroyLayer();
                    mTapPOILayer.destroyLayer();
                    clicked=false;
                    clickRoute=false;
                }
                // In start-selection mode with a start already chosen and no route yet, the old
                // start marker is replaced; the list is cleared so the add below leaves exactly
                // one entry.
                if(!clickRoute&&clicked&&mNavigationList.size()!=0){
                    mMapView.clearCustomPoi(mNavigationList.get(0));
                    mNavigationList.clear();
                    pop1.setVisibility(View.VISIBLE);
                    popText1.setVisibility(View.VISIBLE);
                    popText1.setTextColor(Color.parseColor("#3C3C3C"));
                    popText1.setText(poi.getName());
                    originFloor.setVisibility(View.VISIBLE);
                    originFloor.setText(poi.getFloor());
                    endImage.setImageResource(R.drawable.indoor_text2);
                    endDetail.setVisibility(View.GONE);
                    goToHere.setText("规划路线");
                }
                // A route drawn from a chosen start is discarded; both markers go and the tap
                // becomes the new destination.
                if(clickRoute&&mNavigationList.size()!=0){
                    mMapView.clearCustomPoi(mNavigationList.get(0));
                    mMapView.clearCustomPoi(poi);
                    mNavigationList.clear();
                    mRouteLayer.destroyLayer();
                    mTapPOILayer.destroyLayer();
                    clicked=false;
                    clickRoute=false;
                }
                // Outside selection mode the old destination marker is removed before replacing
                // it; in selection mode the tap becomes the start instead.
                if(!clicked){
                    mMapView.clearCustomPoi(endPoi);
                    endPoi=poi;
                }else{
                    mNavigationList.add(poi);
                }
                poi.setDrawStyle(drawStyle);
                mMapView.addCustomPoi(poi);
                setBottomPopView();
                // The returned bitmap is what TapPOILayer draws for the tapped POI.
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.da_marker_blue);
                return mBitmap;
            }
        });
    }

    /**
     * Two footer layouts chosen by whether a start exists: destination only with a go-here label,
     * or start and destination with a plan-route label. With buildName still null and an end floor
     * of F8, the detail reads F8层.
     */
    private void setBottomPopView(){
        if(mNavigationList.size()==0){
            pop1.setVisibility(View.GONE);
            popText1.setVisibility(View.GONE);
            originFloor.setVisibility(View.GONE);
            terminalFloor.setVisibility(View.GONE);
            popText2.setText(endPoi.getName());
            endImage.setImageResource(R.mipmap.rtmap_termini);
            endDetail.setVisibility(View.VISIBLE);
            endDetail.setText((buildName!=null?buildName:"")+endPoi.getFloor()+"层");
            goToHere.setText("到这里");
        }else{
            pop1.setVisibility(View.VISIBLE);
            popText1.setVisibility(View.VISIBLE);
            popText1.setTextColor(Color.parseColor("#3C3C3C"));
            popText1.setText(mNavigationList.get(0).getName());
            originFloor.setVisibility(View.VISIBLE);
            originFloor.setText(mNavigationList.get(0).getFloor());
            popText2.setText(endPoi.getName());
            endImage.setImageResource(R.drawable.indoor_text2);
            endDetail.setVisibility(View.GONE);
            goToHere.setText("规划路线");
        }
    }

    /**
     * Requests the building list and then details for up to five buildings, only to learn the
     * display name of the building the map shows.
     */
    public void getBuildingInfo() {//获取建筑列表
        RMBuildListUtil.requestBuildList(XunluMap.getInstance().getApiKey(), null,
                new OnGetBuildListListener() {
                    @Override
                    public void onFinished(RMBuildList result) {
                        if (result.getError_code() == 0) {
                            // j counts buildings across all cities: on the sixth it reaches 6 and
                            // the return leaves the whole callback, so exactly five detail
                            // requests are sent at most.
                            int j = 0;
                            for (int k = 0; k < result.getCitylist().size(); k++) { // 遍历系统支持的所有城市

                                CityInfo mCityInfo = result.getCitylist().get(k);

                                for (int i = 0; i < mCityInfo.getBuildlist()
                                        .size(); i++) {
                                    j++;
                                    if (j == 6) { // 最多请求5个建筑详情
                                        return;
                                    }
                                    // Final so the detail callback below can compare this
                                    // building's id with the map's.
                                    final BuildInfo buildInfo = mCityInfo
                                            .getBuildlist().get(i);

                                    RMBuildDetailUtil
                                            .requestBuildDetail(
                                                    XunluMap.getInstance()
                                                            .getApiKey(),
                                                    buildInfo.getBuildId(),
                                                    new OnGetBuildDetailListener() {

                                                        @Override
                                                        public void onFinished(
                                                                RMBuildDetail result) {
                                                                if (result
                                                                        .getError_code() == 0) {
                                                                	// Only the response for the building shown on
                                                                	// the map sets buildName, which the footer
                                                                	// displays.
                                                                	if (buildInfo.getBuildId().equals(mMapView.getBuildId())) {
                                                                	    buildName=result.getBuild().getBuildName();
                                                                	}
                                                                    
                                                                } else {
                                                                    // Failed detail requests are only logged; buildName
                                                                    // keeps its previous value.
                                                                    Log.i("rtmap",
                                                                            "错误码："
                                                                                    + result.getError_code()
                                                                                    + "   错误信息："
                                                                                    + result.getError_msg());
                                                                }

                                                        }
                                                    });
                                }
                            }
                        }

                    }
                });
    }

    /**
     * The handler is registered before the SDK is initialised, and layers are created before the
     * map config is loaded; onDestroy removes the sensor, layers and handler registered here.
     */
    private void initMap() {
        Handlerlist.getInstance().register(mHandler);
        XunluMap.getInstance().init(this);
        initLayers();
        // Fixed starting building id and floor; onReceiveLocation switches to the building and
        // floor a fix reports.
        mMapView.initMapConfig("860100010030500024", "F8"); // F8楼层
        mMapView.startSensor();
        mMapView.initScale();
    }

    /**
     * A disabled Bluetooth adapter only raises the settings prompt; the location client is still
     * initialised and registered either way.
     */
    private void initLocation() {//蓝牙定位
        if (!isBluetoothEnable()) {
            toastDialog();
        }
        LocationApp.getInstance().init(getApplicationContext());

        LocationApp.getInstance().registerLocationListener(this);
    }

    /**
     * Offers to open the system Bluetooth settings; the negative button just closes the dialog.
     */
    private void toastDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("蓝牙未打开，定位不成功");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    @Override
    public void onReceiveLocation(RMLocation result) {
        try {
            if (result.getError() == 0) {// 定位正常
                Log.i("rtmap",
                        "result : " + result.getCoordX() + "    "
                                + result.getCoordY() + "   "
                                + result.getFloorID());
                // The map config is reloaded only when the building or floor changes, so fixes on
                // the current floor do not reload the map.
                if (!result.getBuildID().equals(mMapView.getBuildId())
                        || !mMapView.getFloor().equals(result.getFloor()))
                {
                    mMapView.initMapConfig(result.getBuildID(),result.getFloor());// 切换楼层
                }
            } else {
                Log.i("rtmap", result.getErrorInfo());
                // A failed fix returns before the stored coordinates are overwritten, so routing
                // keeps the last good position.
                return;
            }
            
            // 将特殊POI点抽离出来
            locationX=result.getX();
            locationY=result.getY();
            Log.i("----***----", "locationX:"+locationX+"locationY:"+locationY);
            // If no nearest POI is found and the call returns null, getName throws and the catch
            // below logs it, skipping setMyCurrentLocation for this fix.
            specialPOI = mMapView.getNestestPoi(locationX,locationY).getName();
            // Only the same three office names used in the tap listener get a marker on mPoiLayer.
            if ("王明总办公室".equals(specialPOI)||"李强总办公室".equals(specialPOI)||"赵芳办公室".equals(specialPOI)) {
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.da_marker_blue);
                mPoiLayer.addPoi(mMapView.getNestestPoi(
                        locationX, locationY));
                mPoiLayer.setPoiIcon(mBitmap);
                mMapView.refreshMap();
            }
            mMapView.setMyCurrentLocation(result);
        } catch (Exception e) {
            Log.i("sdkBUG", "---Exception---" + e);
        }
    }

    @Override
    protected void onResume() {
        // Forces portrait each time the activity resumes if another orientation is requested.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        // start() returning false is shown to the user as a missing-key message; positioning then
        // does not run until the next resume.
        boolean result = LocationApp.getInstance().start();
        if (result == false) {
            Toast.makeText(this, "请输入key", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops positioning while in the background; onResume starts it again.
        LocationApp.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: sensor, layers, handler registration and location listener
        // are released, and the activity is removed from ActivitiesManager.
        super.onDestroy();
        mMapView.removeSensor();
        mMapView.clearMapLayer();
        Handlerlist.getInstance().remove(mHandler);
        LocationApp.getInstance().unRegisterLocationListener(this);
        if(dialog!=null){
            dialog.dismiss();
        }
        ActivitiesManager.getInstance().popActivity(RTMapActivity.this);
    }

    /**
     * Builds the four layers and adds them to the map in order: POIs, tap markers, route, then
     * compass.
     */
    private void initLayers()
    {
    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.da_marker_blue);
        // POI图层
      mPoiLayer = new POILayer(mMapView, bitmap);
      mTapPOILayer = new TapPOILayer(mMapView);
      Bitmap mstartBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.starticon_rtmap);
      Bitmap mendBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.endicon_rtmap);
      // The route's start and end points get their own icons; route points come later from the
      // navigation callbacks.
      mRouteLayer = new RouteLayer(mMapView, mstartBitmap, mendBitmap, null);// 绘制路线图层，可使用navigationUtil，获取返回的路线采样点来绘制
      // 指南针图层
      Bitmap compassBitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zhinanzhen);
      mCompassLayer = new CompassLayer(mMapView, compassBitmap);
      // Compass drawn 15 dp from its corner on both axes, converted to pixels for the current
      // density.
      mCompassLayer.setDrawX(DensityUtil.dip2px(getApplicationContext(),15));
      mCompassLayer.setDrawY(DensityUtil.dip2px(getApplicationContext(), 15));
      mCompassLayer.setPosition(1);// 指南针位置

      // 将各种图层加入列表
      mMapView.addMapLayer(mPoiLayer);
      mMapView.addMapLayer(mTapPOILayer);
      mMapView.addMapLayer(mRouteLayer);
      mMapView.addMapLayer(mCompassLayer);
      
      mMapView.refreshMap();
    }

	/**
     * 检查蓝牙是否可用
     * @return 可用返回 true ；否则返回false
     */
    public static boolean isBluetoothEnable() {
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as not
        // enabled.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		}
		
	}

}
