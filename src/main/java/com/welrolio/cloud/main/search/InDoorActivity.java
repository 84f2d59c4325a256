/*
 * Shows an indoor map of one building in a map fragment and reacts to its load results and touch
 * events. onCreate picks the building id, loads it, and attaches the event listener; load outcomes
 * come back as toasts. Selecting shops drives a two-step route request: the first selection is
 * stored in fromMap, and the second starts planning. The planning listener then redraws the route
 * on the fragment. A frame-drawn callback can reposition a custom image over a fixed map
 * coordinate.
 */
package com.welrolio.cloud.main.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.im.data.IMDataManager;
import com.amap.api.im.data.IMRoutePlanning;
import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.listener.IMRoutePlanningListener;
import com.amap.api.im.listener.MapLoadStatus;
import com.amap.api.im.listener.RoutePLanningStatus;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.overlay.LonLat;
import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMSearchResult;
import com.amap.api.im.view.IMIndoorMapFragment;
import com.welrolio.cloud.R;

import java.util.ArrayList;

public class InDoorActivity extends CheckPermissionsActivity {

    private Context mContext = null;

    private IMIndoorMapFragment mIndoorMapFragment = null;
    private IMDataManager mDataManager = null;
    /**
     * Building id that is loaded when the launching intent carries no non-empty "urlString" extra.
     */
    String defaultBuilding="B000A856LJ";

    private IMMapLoadListener mMapLoadListener = new IMMapLoadListener() {

        public void onMapLoadSuccess() {
            IMLog.logd("#######-------- onMapLoadSuccess");
            // Reads the Chinese name of whichever building is current after loading, so it also
            // reflects an id passed through the intent.
            String buildingname=mDataManager.getBuildingInfo(mDataManager.getCurrentBuildingId()).getBuildingNameCN();

            Toast.makeText(mIndoorMapFragment.getActivity(), buildingname+" 地图加载完毕", Toast.LENGTH_LONG).show();
        }

        public void onMapLoadFailure(MapLoadStatus mapLoadStatus) {

            String erroContent = "";
            // Each known failure status gets its own message, and any other status falls to the
            // generic unexpected-error text; the chosen text is appended to a common failure
            // prefix.
            switch (mapLoadStatus){
                case MAP_LOCAL_LOAD_ERROR:
                    erroContent="本地地图加载失败，可能是系统权限问题";
                    break;
                case NETWORK_OR_URL_ERROR:
                    erroContent="http请求没有返回或者返回错误，可能是权限或者联网问题,";
                    break;
                case BUILDING_ID_ERROR:
                    erroContent = "输入的建筑ID错误或者没有建筑的权限";
                    break;
                case LBS_SERVER_ERROR:
                    erroContent = "请过滤Server_Respones_Code标记的log查看错误码，错误码说明见http://lbs.amap.com/api/webservice/guide/tools/info/，\n也可过滤Server_Response_Error标记的log，查看当前的key、sha1码以及包名";
                    break;
                default:
                    erroContent="未预见的错误";
            }
            Toast.makeText(mIndoorMapFragment.getActivity(), "地图加载失败,失败状态:" + erroContent, Toast.LENGTH_LONG).show();
        }
    };

    private ImageView mCustomImage = null;
    FrameDrawOverRunnable mFrameDrawOverRunnable = null;

    /**
     * Id of the most recently highlighted shop, kept so its colour can be cleared when another
     * shop is selected; null until the first selection.
     */
    private String mLastSelectedPoiId = null;

    /**
     * Route start and stop ids read by drawRouteStartAndStop; a mark is placed only for a
     * non-empty value.
     */
    private String startPoiId = "";
    private String stop = "";
    /**
     * Pending endpoints of the selection-driven route: fromMap holds the first pick and toMap the
     * second, and both return to empty once planning is requested.
     */
    private String fromMap = "";
    private String toMap = "";

    private IMMapEventListener mMapEventListener = new IMMapEventListener(){

        public void onFloorChange(int floor) {

        }

        // Receives the result of the planner created in onSelectedPoi. On success it clears the
        // previous start, stop, selection and feature colours before drawing, so marks from an
        // earlier route do not linger. It then refreshes the map so the change is rendered. On
        // failure it only reports the status.
        private IMRoutePlanningListener mRoutePlanningListener = new IMRoutePlanningListener() {
            @Override
            public void onPlanningSuccess(String s) {
                IMLog.logd("#######-------- planning success id:" + Thread.currentThread().getId());
                Toast.makeText(InDoorActivity.this, "路算成功", Toast.LENGTH_LONG).show();
                mIndoorMapFragment.clearRouteStart();
                mIndoorMapFragment.clearRouteStop();
                mIndoorMapFragment.clearSelected();
                mIndoorMapFragment.clearFeatureColor("");
                drawRouteStartAndStop(s);
                mIndoorMapFragment.refreshMap();
                IMLog.logd("#######--------currentroutejson data:"+IMDataManager.getInstance().getRouteData());

            }

            @Override
            public void onPlanningFailure(RoutePLanningStatus routePLanningStatus) {
                Toast.makeText(InDoorActivity.this, "路算失败,失败码:" + routePLanningStatus, Toast.LENGTH_LONG).show();
                IMLog.logd("#######-------- planning failure errorCode:" + routePLanningStatus + ", id:" + Thread.currentThread().getId());
            }
        };

        // Places start and stop marks from startPoiId and stop, skipping either one when it is
        // null or empty, then hands the planner's route string to the fragment.
        public void drawRouteStartAndStop(String routeData) {

            String from = startPoiId;
            String to = stop;
            IMLog.logd("####### ------ from:" + from + ", to:" + to);

            if (from != null && !from.equals("")) {
                mIndoorMapFragment.setRouteStart(from);
            }
            if (to != null && !to.equals("")) {
                mIndoorMapFragment.setRouteStop(to);
            }

            mIndoorMapFragment.setRouteData(routeData);
        }

        public void onSelectedPoi(String shopId) {
            IMLog.logd("#######-------- onSelectedShop:" + shopId + " id:" + Thread.currentThread().getId());
            // Null or empty ids are ignored, so such a callback leaves the highlight and the
            // pending route state unchanged.
            if (shopId != null && !shopId.equals("")) {
                if (mLastSelectedPoiId != null) {
                    // Restoring the previous shop's colour keeps at most one shop highlighted.
                    mIndoorMapFragment.clearFeatureColor(mLastSelectedPoiId);
                }

                mLastSelectedPoiId = shopId;

                // Selects, colours and centres the new shop, then refreshes once so all three
                // changes appear together.
                mIndoorMapFragment.selectFeature(shopId);
                mIndoorMapFragment.setFeatureColor(shopId, "0xffea8081");
                mIndoorMapFragment.setFeatureCenter(shopId);
                mIndoorMapFragment.refreshMap();
                mIndoorMapFragment.positionInBuilding(111.3, 37.2);
                String toasttext = "";
                toasttext += "PoiId:" + shopId;
                IMSearchResult searchresult=mDataManager.searchByID(shopId);
                String buildingId=IMDataManager.getInstance().getCurrentBuildingId();
                // First selection marks the route start, the second one plans the route
                if(TextUtils.isEmpty(fromMap)){
                    fromMap = shopId;
                }else if (TextUtils.isEmpty(toMap)&&!TextUtils.isEmpty(fromMap)){
                    // Trace: selecting shop A stores fromMap = A. Selecting B then plans A to B in
                    // the current building and resets both fields. Selecting C afterwards begins a
                    // new pair with fromMap = C.
                    IMRoutePlanning lRoutePlanningExcutor = new IMRoutePlanning(InDoorActivity.this, mRoutePlanningListener);
                    toMap=shopId;
                    lRoutePlanningExcutor.excutePlanningPoiToPoi(buildingId, fromMap, toMap);

                    // Because the fields are cleared right after the request, the pair is consumed
                    // even if planning later fails.
                    fromMap="";
                    toMap="";
                }

                if (searchresult != null) {
                    if(searchresult.getName()!=null){
                        toasttext+="\nPoiName:"+ searchresult.getName();
                    }
                    if(searchresult.getCatagory()!=null){
                        toasttext+="\n基本分类:"+ searchresult.getCatagory();
                        ArrayList<String> cats=new ArrayList<String>();
                        cats.add(searchresult.getCatagory());
                        // The count covers shops of the same basic category on the current floor
                        // only.
                        int count=mDataManager.searchByCategories(cats,mDataManager.getCurrentFloorNo()).size();
                        toasttext+="\n本类型个数:"+count;
                    }
                }
            }
        }

        public void onSingleTap(double lon, double lat) {
            IMLog.logd("#######--------+ onSingleTap lng:" + lon + ", lat:" + lat + " id:" + Thread.currentThread().getId());
            // Converts the tapped geographic point back to screen pixels so the logs can compare
            // the two coordinate systems.
            IMPoint cvtPoint = mIndoorMapFragment.convertCoordinateToScreen(lon, lat);
            IMLog.logd("#######-------- onSingleTap posX:" + cvtPoint.getX() + ", poxY:" + cvtPoint.getY() + " id:" + Thread.currentThread().getId());
        }

        public void onDoubleTap() {
            // A double tap only zooms the map in.
            mIndoorMapFragment.zoomIn();
        }

        public void onLongPress(double lon, double lat) {
            IMLog.logd("#######--------+ onLongPress lng:" + lon + ", lat:" + lat + " id:" + Thread.currentThread().getId());
        }

        public void onScaleBegin() {
            IMLog.logd("#######-------- onScaleBegin id:" + Thread.currentThread().getId());
        }

        public void onScale(float centerX, float centerY, float scalefactor) {
        }

        public void onScaleEnd() {
        }

        public void onRotateBegin() {
            IMLog.logd("#######-------- onRotateBegin id:" + Thread.currentThread().getId());
        }

        public void onRotate(float centerX, float centerY, float rotatevalue) {
            float the=mIndoorMapFragment.getMapRotation();
        }

        public void onRotateEnd() {
        }

        public void onTranslateBegin() {
            IMLog.logd("#######-------- onTranslateBegin id:" + Thread.currentThread().getId());
        }

        public void onTranslate(float translateX, float translateY) {

        }

        public void onTranslateEnd() {
            ///测试坐标转换的准确性
            LonLat ll = mIndoorMapFragment.convertScreenToCoordinate(500, 500);
            IMPoint pt = mIndoorMapFragment.convertCoordinateToScreen(ll.mLongitude, ll.mLatitude);
            IMLog.logd(pt.getX()+";"+pt.getY()+"savsvdsd2");
        }

        public void onIncline(float centerX, float centerY, float incline) {
            IMLog.logd("#######-------- onIncline id:"+centerX+","+centerY+","+incline + Thread.currentThread().getId());
        }

        public void onInclineBegin() {
        }

        public void onInclineEnd() {
        }

        public void onMarkerClick(String id) {
            // Uses the application context stored in onCreate, so the toast does not depend on the
            // activity instance.
            Toast.makeText(mContext, "选中自定义图标：" + id, Toast.LENGTH_SHORT).show();
        }

        public void onFrameDrawOver() {
            // Posting to the image view queues the repositioning on the view's UI thread instead
            // of running it inside the callback; nothing happens unless both the image and the
            // runnable exist.
            if (mCustomImage != null && mFrameDrawOverRunnable != null) {
                mCustomImage.post(mFrameDrawOverRunnable);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "urlString" extra replaces the default building id before the map is loaded.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("urlString"))){
            defaultBuilding = getIntent().getStringExtra("urlString");
        }
        // Turns on both the Java-side and the native map logging.
        IMLog.setDebug(true);
        IMJniWrapper.jniSetLogOpen(true);
        mContext = this.getApplicationContext();
        boolean supportsEs2 = IMIndoorMapFragment.isSupportsOpenGlEs2(InDoorActivity.this);
        // The map fragment needs OpenGL ES 2.0. Without it no layout is set, the fragment and data
        // manager stay null, and only the toast is shown.
        if (supportsEs2) {
            setContentView(R.layout.layout_in_door);
            mIndoorMapFragment = (IMIndoorMapFragment) getSupportFragmentManager().findFragmentById(R.id.indoor_main_map_view);

            mIndoorMapFragment.setStyleDirectory("im_style");
            mIndoorMapFragment.setIconDirectory("im_icon");
            // The data manager is the shared singleton; the listeners read building info, search
            // results and the current floor from it.
            mDataManager = IMDataManager.getInstance();

            IMDataManager.setRequestTimeOut(5000);

            // The result of this load comes back through mMapLoadListener, which toasts either the
            // building name or the failure reason.
            mIndoorMapFragment.loadMap(defaultBuilding, mMapLoadListener);

            mIndoorMapFragment.setMapEventListener(mMapEventListener);
            mIndoorMapFragment.initSwitchFloorToolBar();
            mIndoorMapFragment.initZoomView();
            mIndoorMapFragment.initCompass();
            mIndoorMapFragment.initPlottingScale();
        } else {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps mCustomImage centred on a fixed longitude/latitude. The point is converted to screen
     * pixels, and the view's bounds are laid out half its width and half its height around it.
     * Example: a 40 x 20 image at screen point (300, 400) gets left 280, top 390, right 320,
     * bottom 410.
     */
    private class FrameDrawOverRunnable implements Runnable {

        public void run() {
            if (mCustomImage != null && mIndoorMapFragment != null) {
                IMPoint pt = mIndoorMapFragment.convertCoordinateToScreen(120.107698516779, 30.2994756783572);
                mCustomImage.layout((int) pt.getX() - mCustomImage.getWidth() / 2, (int) pt.getY() - mCustomImage.getHeight() / 2, (int) pt.getX() + mCustomImage.getWidth() / 2, (int) pt.getY() + mCustomImage.getHeight() / 2);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
    }

}
