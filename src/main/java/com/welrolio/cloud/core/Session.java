/*
 * Keeps app-wide session state in one lazily created instance: the user profile, device and app
 * identifiers, location, preference flags, visited scene accounts and a draft box. Most getters
 * reread their value from the "app" SaveFileData store on every call, and most setters persist
 * through writePreference, which picks the storage type by key. First start, scene visits, the
 * location timestamp and drafts go through SharedPreferencesUtil instead, the last three as JSON
 * or millisecond strings. Construction reads device fields, clears expired files, then
 * readSettings loads flags and calls getApplicationInfo for the version, label, device id and
 * channel.
 */
package com.welrolio.cloud.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.cloud.lashou.codec.binary.Base64;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.Pair;
import com.cloud.lashou.utils.SaveFileData;
import com.cloud.lashou.utils.SecurityUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.WelroLioApplication;
import com.welrolio.cloud.main.cplace.entity.BeaconItem;
import com.welrolio.cloud.main.draft.Draft;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.utils.STIDUtil;
import com.welrolio.cloud.utils.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类概述：用户登录上下文，封闭重要属性的读写
 */
public class Session {
	private static final String TAG = "Session";
	public static final String P_USER = "pref.welrolio.user"; // 保存用户信息
	public static final String P_APP_TOKEN = "token";
	public static final String P_APP_DATE = "date";
	public static final String P_APP_DEVICETOKEN = "pref.welrolio.deviceToken";
	public static final String P_BEACON = "pref.welrolio.beacon";
	private static final String com_common_first_start = "com.welrolio.saas.first.start";// 第一次启动标志
	private String channelName;
	public static final String P_CONTENT_DRAFT = "pref.lashoucloud.content.draft";// 草稿箱key
	public static final String P_VISIT_SCENE_ACCOUT = "pref.lashoucloud.visitSceneAccout";
	public static final String P_LOCATION_UPDATA_TIME = "pref.lashoucloud.location.updata";
	/**
	 * Thirty seconds in milliseconds, the window that isNewLocationUpdataTime compares against.
	 */
	private static final long LOCATION_UPDATA_DELAY = DateUtils.SECOND_IN_MILLIS * 30;
	/**
	 * Created on the first get() call; every later call returns the same object.
	 */
	private static Session mInstance;
	private List<BeaconItem> beaconList;
	private String sim;//sim卡型号
	private String guid;//guid
	private String token; // 会话令牌
	private String date; // 有效期
	private String deviceToken;//设备ID
	
	private PersonInfo userInfo;
	private String packageName;// 包名：
	private String versionName;// 版本名：
	private int versionCode;// 版本号：
	private String model;
	private String appName;
	private String ulat;
	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	private String ulng;//经度
	
	/**
	 * Starts empty, so the getApplicationInfo call made during construction fetches the device id
	 * and persists it through setImei.
	 */
	private String imei = "";
	private String buildVersion;// 版本：
	private int osVersion;
	private boolean isLogin;// 是否登录
	/**
	 * The default is replaced by getApplicationInfo from the channel name and again on each
	 * getChannelId call.
	 */
	private String channelId = "10000";// 渠道id，默认是10000
	private boolean isRunning;
	private boolean isNetImg;
	private boolean isPush;
	public boolean isApkDownloading = false;
	public static final String P_IEIM = "pref.welrolio.imei";
	public static final String P_ISNETIMG = "pref.welrolio.isNetImg";
	public static final String P_ISUPUSH = "pref.welrolio.isPush";
	public static final String P_ISLOGIN = "pref.welrolio.isLogin";
	/**
	 * 收藏标志
	 */
	private boolean isFavorate = false;
	/**
	 * Scenes的默认标志
	 */
	private boolean isDefault = false;
	public static final String P_GUID ="pref.welrolio.guid";
	public static final String P_ISFAVOR ="pref.welrolio.isFavor";
	public static final String P_DEFAULT_SCENES = "pref.welrolio.isDefault";
	public static final String P_ISULNG = "pref.welrolio.ulng";
	public static final String P_ISULAT = "pref.welrolio.ulat";
	private Context mContext;
	/**
	 * 只保存此文件的某些PREFERENCE，不采用全局容量方式保存
	 */
	SaveFileData mPreference;
	
	/**
	 * Loaded lazily from JSON under P_VISIT_SCENE_ACCOUT; it maps a scene account id to its last
	 * visit time as a millisecond string.
	 */
	private Map<String,String> visitSceneAccountMap;
	
	//imei
	public String getImei()
	{
		// Reads the persisted value rather than the field, so it returns "" until setImei has
		// stored something.
		return mPreference.loadStringKey(Session.P_IEIM, "");
	}

	private void setImei(String imei)
	{
		this.imei = imei;
		writePreference(new Pair<String, Object>(Session.P_IEIM, this.imei));
	}
	
	
	@Deprecated
	private Session(Context mContext){
		// Delegates to the no-argument constructor; the passed context is not used, and the
		// application context is taken instead.
		this();
	}

	private Session() {
		// mContext has to be set first because the store, the file cleanup and getApplicationInfo
		// all use it.
		mContext = WelroLioApplication.getContext();
		mPreference = new SaveFileData(mContext, "app");
		osVersion = android.os.Build.VERSION.SDK_INT;
		buildVersion = android.os.Build.VERSION.RELEASE;
		// Any exception from the cleanup or readSettings is only logged, which leaves later fields
		// such as versionName and channelName unset.
		try {
			model = Build.MODEL;
			AppUtils.clearExpiredFile(mContext, false);
			AppUtils.clearExpiredCacheFile(mContext);
			readSettings();
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
	}
	
	public List<BeaconItem> getBeaconList() {
		return beaconList;
	}

	public void setBeaconList(List<BeaconItem> beaconList) {
		this.beaconList = beaconList;
	}
	
	/***
	 * 获取guid
	 */
	public String getGuid() {
		guid = mPreference.loadStringKey(Session.P_GUID, "");
		return guid;
	}
	
	/***
	 * 设置guid
	 */
	public void setGuid(String guid) {
		this.guid = guid;
		writePreference(new Pair<String, Object>(Session.P_GUID, this.guid));
	}
	
	public String getUlat() {
		
        // Returns the stored latitude string, or the fixed default when none has been saved;
        // values are written only through setUlngAndUlat.
        ulat = mPreference.loadStringKey(P_ISULAT, "39.9730700");
        
		return ulat;
	}

	private void setUlat(String ulat) {
		this.ulat = ulat;
		writePreference(new Pair<String, Object>(Session.P_ISULAT, this.ulat));
	}
	
	/**
	 * @return the ulng
	 */
	public String getUlng() {
		ulng = mPreference.loadStringKey(P_ISULNG, "116.5076935");
		return ulng;
	}

	/**
	 * @param ulng the ulng to set
	 */
	private void setUlng(String ulng) {
		this.ulng = ulng;
		writePreference(new Pair<String, Object>(Session.P_ISULNG, this.ulng));
	}
	
	@Deprecated	
	public static Session get(final Context ctx){
		return get();
	}

	public static Session get() {
		// Not synchronized; the first caller pays for the constructor's file cleanup and package
		// lookups.
		if (mInstance == null)
			mInstance = new Session();
		return mInstance;
	}

	

	public boolean isFavorate() {
		isFavorate = mPreference.loadBooleanKey(Session.P_ISFAVOR, false);
		return isFavorate;
	}

	public void setFavorate(final boolean isFavorate) {
		// Writes only when the value differs from the stored value.
		if(isFavorate() != isFavorate){
			this.isFavorate = isFavorate;
			writePreference(new Pair<String, Object>(Session.P_ISFAVOR, this.isFavorate));
		}
	}

	/**
	 * @return the isDefault
	 */
	public boolean isDefault() {
		isDefault = mPreference.loadBooleanKey(Session.P_DEFAULT_SCENES, false);
		return isDefault;
	}

	/**
	 * @param isDefault the isDefault to set
	 */
	public void setDefault(final boolean isDefault) {
		if(isDefault() != isDefault){
			this.isDefault = isDefault;
			writePreference(new Pair<String, Object>(Session.P_DEFAULT_SCENES, this.isDefault));
		}
	}

	public String getUserId() {
		PersonInfo userInfo = getUserInfo();
		// Null when no user is stored or the stored bytes fail to deserialize.
		return userInfo == null ? null : userInfo.getId();
	}

	public PersonInfo getUserInfo() {
		// Decodes Base64 and Java-deserializes on every call; a blank or unreadable stored string
		// yields null.
		userInfo = (PersonInfo) StringToObject(mPreference.loadStringKey(P_USER, "")); 
		return userInfo;
	}

	public void setUserInfo(final PersonInfo userInfo) {
		this.userInfo = userInfo;
		// Goes through ObjectToString, so a PersonInfo that cannot be serialized is saved as a
		// null string and later reads return null.
		writePreference(new Pair<String, Object>(P_USER, userInfo));
	}

	/**
     * @return the isPush
     */
    public boolean isPush() {
    	// Push defaults to true when nothing has been stored yet.
    	isPush = mPreference.loadBooleanKey(Session.P_ISUPUSH, true);
    	return isPush;
    }

    /**
     * @param push the isPush to set
     */
    public void setPush(boolean push) {
		if(isPush() != push){
			isPush = push;
			writePreference(new Pair<String, Object>(Session.P_ISUPUSH, isPush));
		}
    }
	
	/**
     * @return the isNetImg
     */
    public boolean isNetImg() {
    	isNetImg =  mPreference.loadBooleanKey(Session.P_ISNETIMG, false);
    	return isNetImg;
    }

    /**
     * @param netImg the isNetImg to set
     */
    public void setNetImg(boolean netImg) {
    	if(isNetImg() != netImg){
    		this.isNetImg = netImg;
    		writePreference(new Pair<String, Object>(Session.P_ISNETIMG, isNetImg));
    	}
    }
   

	final private void readSettings() {
		isRunning = mPreference.loadBooleanKey("isRunning", false);
		isLogin = mPreference.loadBooleanKey(P_ISLOGIN, false);
		// Token and date are read as they are stored, defaulting to null when absent.
		token = mPreference.loadStringKey(P_APP_TOKEN, null);
		date = mPreference.loadStringKey(P_APP_DATE, null);
		
		// Runs last, after the preference flags are loaded, and needs mContext.
		getApplicationInfo();
	}


    /*** Getter & Setter***/
 
	
	/**
	 * 获取deviceToken
	 * @return devicetoken
	 */
	public String getDeviceToken() 
	{
	    deviceToken = mPreference.loadStringKey(P_APP_DEVICETOKEN, "");
	    return deviceToken;
	}
	
    /**
     * 设置deviceToken
     * @param deviceToken
     */
    public void setDeviceToken(String deviceToken) 
    {
		this.deviceToken = deviceToken;
		writePreference(new Pair<String, Object>(Session.P_APP_DEVICETOKEN, deviceToken));

	}
    
   
    public boolean isLogin()
	{
		PersonInfo userInfo2 = getUserInfo();
		// Login is derived from the stored user: for example, a user whose id is "" counts as
		// logged out.
		return  userInfo2 != null &&  !TextUtils.isEmpty(userInfo2.getId());
	}

	/**
	 * Has no effect; login state comes only from isLogin's check of the stored user.
	 */
	@Deprecated
	public void setLogin(final boolean isLogin) {
	}

	
	

	/**
	 * 此方法为将改动数据写入SP 文件
	 * @param item 需要保存的键值对
	 */
	public void writePreference(final Pair<String, Object>  item) {
		// Dispatches by key. The value's type must match the key's group or the cast throws
		// ClassCastException, and keys outside every group are not saved.
		String key = item.first;
		if (P_APP_TOKEN.equals(key)) {
			// The token is stored encrypted via String.valueOf, so a null value is encrypted as
			// the text "null".
			mPreference.saveStringKey(key, SecurityUtil.encrypt(String.valueOf(item.second)));
		} else if (P_ISLOGIN.equals(key) || P_ISFAVOR.equals(key) || P_ISUPUSH.equals(key) 
				|| P_ISNETIMG.equals(key)|| P_DEFAULT_SCENES.equals(key)) {
			mPreference.saveBooleanKey(key, (Boolean) item.second);
		} else if (P_APP_DATE.equals(key) || P_APP_DEVICETOKEN.equals(key) || P_ISULNG.equals(key) || P_ISULAT.equals(key)|| P_GUID.equals(key) || P_IEIM.equals(key)) {
			mPreference.saveStringKey(key, (String) item.second);
		}  else if (P_USER.equals(key)|| P_BEACON.equals(key)) {
			// The user and beacon keys hold objects, stored as Base64 text of their Java
			// serialization.
			String userstr = ObjectToString(item.second);
			mPreference.saveStringKey(key, userstr);
		} else if ("".equals(key)) {
			mPreference.saveIntKey(key, (Integer) item.second);
		}
	}
	 /**
     * 1. getVersionName <BR>
     * <p/>
     * 获取版本名
     */
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    /**
     * 1. getVersionCode <BR>
     * <p/>
     * 获取版本代码
     */
    public int getVersionCode() {
        return versionCode;
    }
    /**获取渠道*/
    public String getChannelId(){
    	// Recomputed from STIDUtil on every call, overwriting the value derived in
    	// getApplicationInfo.
    	channelId = STIDUtil.getChannelId(mContext);
    	return channelId;
    }
    
    public void setChannelId(final String channelId) {
        this.channelId = channelId;
    }
    
    /**
     * 1. getApplicationInfo <BR>
     * <p/>
     * 获取applicationInfo 根据渠道来修改channelid
     */

    private void getApplicationInfo() {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);

            versionName = pi.versionName;
            versionCode = pi.versionCode;

            // GET_META_DATA is needed so that ai.metaData is filled in for the channel lookup
            // below.
            ApplicationInfo ai = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            appName = String.valueOf(ai.loadLabel(pm));
            // Sets a global log tag prefix as a side effect.
            LogUtils.appTagPrefix = appName;
            packageName = mContext.getPackageName();
            // Because the field starts empty, the first call in each process fetches the device id
            // and writes it to the store.
            if (TextUtils.isEmpty(imei))
            {
            	imei = STIDUtil.getDeviceId(mContext);
            	setImei(imei);
            }

            // A missing channel meta-data entry throws here. Only NameNotFoundException is caught,
            // so other exceptions propagate to the caller, which in the constructor is its
            // catch-all.
            channelName = ai.metaData.get("UMENG_CHANNEL").toString();
            channelId = STIDUtil.getChannelIdByChannelName(channelName);

        } catch (PackageManager.NameNotFoundException e) {
            
            Log.d(TAG, "met some error when get application info");
            
        }
    }
    /**
     * 1. getUserAgent <BR>
     * 返回 /Android/WelroLioCloud/版本名
     */
    public String getUserAgent() {
        // Retries the package lookup when construction failed before versionName was set.
        if (TextUtils.isEmpty(versionName))
            getApplicationInfo();
        
        StringBuilder mBuilder = new StringBuilder();
        // A version name v yields "/Android/WelroLioCloud/v"; if the lookup still fails, v is the
        // text "null".
        mBuilder.append("/Android/")
                .append("WelroLioCloud/")
                .append(versionName);
        return mBuilder.toString();
    }
	/**
	 * 把任意对象转换成字符串 
	 * @param obj 需要转换的对象
	 * @return   转换后的数据
	 */
	 private String ObjectToString(Object obj)  
    {  
        ByteArrayOutputStream baos = null;  
        ObjectOutputStream oos = null;  
        String productBase64 = null;  
        try  
        {  
            baos = new ByteArrayOutputStream();  
            oos = new ObjectOutputStream(baos);  
            // The object and everything it references must be Serializable. Any failure is logged
            // and null is returned.
            oos.writeObject(obj);  
            // Base64 turns the serialized bytes into text that can be stored in a string
            // preference.
            productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));  
        }  
        catch (Exception e)  
        {  
        	Log.e("错误",
            		"保存错误" + e.toString());
        }  
        finally  
        {  
  
            if(baos != null)  
            {  
                try  
                {  
                    baos.close();  
                }  
                catch (IOException ex)  
                {  
                    ex.printStackTrace();  
                }  
            }  
            if(oos != null)  
            {  
                try  
                {  
                    oos.close();  
                }  
                catch (IOException ex)  
                {  
                    ex.printStackTrace();  
                }  
            }  
              
        }  
        return productBase64;  
    }  

	/**
	 * 把字符串转换成对应对象
	 * @param str 需要转换的字符串
	 * @return  对应的对象
	 */
	  private Object StringToObject(String str)  
    {  
        Object obj = null;  
        ByteArrayInputStream bais = null;  
        ObjectInputStream ois = null;  
        try  
        {  
            // Null, empty or whitespace-only input returns null without touching the streams.
            if (str == null || TextUtils.isEmpty(str.trim()))  
            {  
                return null;  
            }  
            byte[] base64Bytes = Base64.decodeBase64(str.getBytes());  
            bais = new ByteArrayInputStream(base64Bytes);  
            ois = new ObjectInputStream(bais);  
            obj = ois.readObject();  
        }  
        catch (Exception e)  
        {  
        	// Any failure, such as bad Base64 or an incompatible stored class, collapses to null.
        	obj = null;  
        }  
        finally  
        {  
            if(bais != null)  
            {  
                try  
                {  
                    bais.close();  
                }  
                catch (IOException ex)  
                {  
                    ex.printStackTrace();  
                }  
            }  
  
            if(ois != null)  
            {  
                try  
                {  
                    ois.close();  
                }  
                catch (IOException ex)  
                {  
                    ex.printStackTrace();  
                }  
            }  
              
        }  
        return obj;  
    }  
    /**
	 * 设置第一次启动APP 标志位
	 * @param isFirstStart 是否是第一次启动APP
	 */
	public void setFirstStart(boolean isFirstStart) {
		// Uses SharedPreferencesUtil rather than mPreference, so the flag is separate from the
		// "app" store.
		SharedPreferencesUtil.putBoolean(com_common_first_start, isFirstStart);
	}
	
	/**
	 * 判断是否第一次启动APP
	 * @return 如果第一次启动APP 返回true， 否则返回false
	 */
	public boolean isFirstStart() {
		// Reports true until setFirstStart(false) has been called.
		return SharedPreferencesUtil.getBoolean(com_common_first_start, true);
	}
	
	public boolean isApkDownloading(){
		return isApkDownloading;
	}
	
	public void setApkDownloading(boolean isDownLoading){
		isApkDownloading = isDownLoading;
	}
	
	/**
	 * 保存访问过的scene账号
	 * @param sceneAccountId 场景账号id
	 */
	public void addSceneVisit(String sceneAccountId){
		// The map is loaded only once per instance. A parse failure leaves it null, so a fresh
		// empty map replaces the stored data on the write below.
		if(visitSceneAccountMap == null){
			String implString = SharedPreferencesUtil.getString(P_VISIT_SCENE_ACCOUT, null);
			if(!TextUtils.isEmpty(implString)){
				try {
					Gson gson = new Gson();
					visitSceneAccountMap = gson.fromJson(implString, Map.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(visitSceneAccountMap == null){
			visitSceneAccountMap = new HashMap<String, String>();
		}
		// Records the current time in milliseconds, replacing any earlier visit time for the same
		// id.
		visitSceneAccountMap.put(sceneAccountId, String.valueOf(System.currentTimeMillis()));;
		// The whole map is rewritten as JSON on every call.
		SharedPreferencesUtil.putString(P_VISIT_SCENE_ACCOUT, new Gson().toJson(visitSceneAccountMap));
	}
	/**
	 * 是否可以访问场景账号
	 */
	public boolean canVisitSceneAccount(String sceneAccountId){
		boolean canVisit = false;
		// The same lazy load as in addSceneVisit; an absent or unparseable store means no account
		// can be visited.
		if(visitSceneAccountMap == null){
			String implString = SharedPreferencesUtil.getString(P_VISIT_SCENE_ACCOUT, null);
			if(!TextUtils.isEmpty(implString)){
				try {
					Gson gson = new Gson();
					visitSceneAccountMap = gson.fromJson(implString, Map.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(visitSceneAccountMap == null){
			canVisit = false;
		}else{
			String lastVisitTime = null;
			try {
				lastVisitTime = visitSceneAccountMap.get(sceneAccountId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(lastVisitTime)){
				// 一小时内访问过的账号可以访问
				long visitTime = 3600000L;
				try {
					long nowTime = System.currentTimeMillis();
					visitTime = nowTime - Long.parseLong(lastVisitTime);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// For example, a visit 1800000 ms ago gives true, while one 4000000 ms ago falls
				// to the else branch.
				if(visitTime < 3600000L){
					canVisit = true;
				}else{
					// An expired entry is removed only from the in-memory map; the store keeps it
					// until the next addSceneVisit rewrites the map.
					visitSceneAccountMap.remove(sceneAccountId);
				}
			}else{
				canVisit = false;				
			}
		}
		return canVisit;
	}

	/**
	 * 上次更新地理位置的时间是否是新的时间（即唯一时间）。
	 * @return 如果上次更新地理位置的时间在{@link #LOCATION_UPDATA_DELAY}之内返回true，否则返回false
	 */
	public boolean isNewLocationUpdataTime(){
		boolean isNew = false;
		// The timestamp is written by setNewLocationUpdataTime, which runs only from
		// setUlngAndUlat.
		String lastUpdataTime = SharedPreferencesUtil.getString(P_LOCATION_UPDATA_TIME, null);
		if(!TextUtils.isEmpty(lastUpdataTime)){
			long delay = LOCATION_UPDATA_DELAY;
			try {
				// For example, a save 20000 ms ago gives a delay of 20000, which is under 30000,
				// so the result is true. A parse failure keeps the delay at 30000, which gives
				// false.
				delay = System.currentTimeMillis() - Long.parseLong(lastUpdataTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(delay < LOCATION_UPDATA_DELAY){
				if(delay < LOCATION_UPDATA_DELAY){
					isNew = true;
				}else{
					isNew = false;
				}
			}
		}
		return isNew;
	}
	
	/**
	 * 保存最后的位置更新时间
	 */
	private void setNewLocationUpdataTime(){
		SharedPreferencesUtil.putString(P_LOCATION_UPDATA_TIME, String.valueOf(System.currentTimeMillis()));
	}
	/**
	 * 设置当前经度和纬度
	 * @param ulng 经度
	 * @param ulat 纬度
	 */
	public void setUlngAndUlat(String ulng,String ulat){
		// The time is recorded before the coordinates, so every coordinate update also resets the
		// thirty-second window.
		setNewLocationUpdataTime();
		setUlng(ulng);
		setUlat(ulat);
	}
	
	//草稿箱
	public void saveDraft(Draft draft){
		if(draft != null){
			// The list is reread from the store, so edits made here replace whatever was saved
			// before.
			List<Draft> contentDraft = getDraftList();
			if(contentDraft == null){
				contentDraft = new ArrayList<Draft>();
			}
			String id = draft.getId();
			// An existing draft with the same id is removed (the first match only), so saving
			// again replaces it rather than duplicating it.
			if(!TextUtils.isEmpty(id)){
				for(Draft drafttmp : contentDraft){
					if(drafttmp != null && id.equals(drafttmp.getId())){
						contentDraft.remove(drafttmp);
						break;
					}
				}
			}
			// The id is regenerated from the clock on every save, so callers must use
			// draft.getId() afterwards; the previous id no longer matches.
			draft.setId(String.valueOf(System.currentTimeMillis()));
			// Inserting at index 0 keeps the list ordered newest first.
			contentDraft.add(0, draft);
			saveDraftList(contentDraft);
		}
	}
	private void saveDraftList(List<Draft> list){
		if(list == null){
			// Storing null clears the draft box; getDraftList then returns null.
			SharedPreferencesUtil.putString(P_CONTENT_DRAFT, null);
		}else{
			Gson gson = new Gson();
			SharedPreferencesUtil.putString(P_CONTENT_DRAFT, gson.toJson(list));
		}
		
	}
	/**
	 * 获取草稿箱全部内容
	 */
	public List<Draft> getDraftList(){
		List<Draft> contentDraft = null;
		// Returns null, not an empty list, when nothing is stored or the JSON is malformed.
		String str = SharedPreferencesUtil.getString(P_CONTENT_DRAFT, null);
		if(!TextUtils.isEmpty(str)){
			Gson gson = new Gson();  
			Type type = new TypeToken<ArrayList<Draft>>(){}.getType();
			try {
				contentDraft = gson.fromJson(str, type);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return contentDraft;
	}
	public Draft getDraftById(String draftId){
		Draft draft = null;
		if(!TextUtils.isEmpty(draftId)){
			String str = SharedPreferencesUtil.getString(P_CONTENT_DRAFT, null);
			if(!TextUtils.isEmpty(str)){
				Gson gson = new Gson();  
				Type type = new TypeToken<ArrayList<Draft>>(){}.getType();
				List<Draft> contentDraft = null;
				try {
					contentDraft = gson.fromJson(str, type);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(contentDraft != null){
					for(Draft drafttmp : contentDraft){
						// Returns the first draft whose id matches; a null draftId or an empty
						// store gives null.
						if(draftId.equals(drafttmp.getId())){
							draft = drafttmp;
							break;
						}
					}
				}
			}
		}
		return draft;
	}
	/**
	 * 实体表删除此实例
	 * @param draft 要删除的草稿
	 */
	@Deprecated
	private void removeDraft(Draft draft){
		if(draft != null){
			List<Draft> contentDraft = getDraftList();
			if(contentDraft != null && contentDraft.size() != 0){
				Iterator<Draft> it = contentDraft.iterator();
				while(it.hasNext()){
					Draft drafttmp = it.next();
					if(draft.equals(drafttmp)){
						// Removing through the list during iteration works only because the loop
						// breaks right after the single save.
						contentDraft.remove(drafttmp);
						saveDraftList(contentDraft);
						break;
					}
				}
			}
		}
	}
	/**
	 * 根据草稿id删除它
	 * @param draftId 被删除的草稿id
	 */
	public void removeDraftById(String draftId){
		if(!TextUtils.isEmpty(draftId)){
			List<Draft> contentDraft = getDraftList();
			if(contentDraft != null && contentDraft.size() != 0){
				Iterator<Draft> it = contentDraft.iterator();
				while(it.hasNext()){
					Draft draft = it.next();
					if(draft != null && draftId.equals(draft.getId())){
						// Only the first draft with a matching id is removed, and the list is
						// saved once before the loop breaks.
						contentDraft.remove(draft);
						saveDraftList(contentDraft);
						break;
					}
				}
			}
		}
	}
	/**
	 * 清除草稿箱全部内容
	 */
	public void cleanDraft(){
		// Delegates to saveDraftList with null, which clears the stored draft list.
		saveDraftList(null);
	}
	
}
