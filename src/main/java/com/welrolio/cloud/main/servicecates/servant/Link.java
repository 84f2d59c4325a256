/*
 * Holds a navigation route, its Options and a flag for a transparent title bar, and turns the
 * options into a flat string map for handing on. getOptionsMap reads each Options part in turn and
 * adds a key only when that part carries usable content.
 */
package com.welrolio.cloud.main.servicecates.servant;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrolio.cloud.main.nowentitys.SharedInfo;

import java.io.Serializable;
import java.util.HashMap;

public class Link implements Serializable{

    private static final long serialVersionUID = -949534837410121235L;
    private String route;
    private Options options;
    private boolean transparentTitle; // 是否是透明的标题栏

    public String getRoute() {
        return route;
    }
    
    public void setRoute(String route) {
        this.route = route;
    }
    
    public Options getOptions() {
		return options;
	}

	public void setOptions(Options options) {
		this.options = options;
	}

	/**
	 * Returns an empty map when options is null. sceneAccountId is added only when non-empty, but
	 * urlString is always added, even as null, which HashMap accepts.
	 */
	public HashMap<String,String> getOptionsMap(){
        HashMap<String,String> optionsHash = new HashMap<>();
        if (options != null) {
            String sceneAccountId = options.getSceneAccountId();
            if (!TextUtils.isEmpty(sceneAccountId)) {
                optionsHash.put("sceneAccountId",sceneAccountId);
            }
            optionsHash.put("urlString",options.getUrlString());

            //把分享信息字段打包进去
            SharedInfo sharedInfo = options.getShareInfo();
            if (sharedInfo != null) {
                // Sharing is dropped only when title, thumbnail and desc are all empty. For
                // example, a title of "a" with no thumbnail or desc is still serialized.
                if (TextUtils.isEmpty(sharedInfo.getTitle()) && TextUtils.isEmpty(sharedInfo.getThumbnail())
                        && TextUtils.isEmpty(sharedInfo.getDesc())) {
                    //如果是分享没有分享内容则不分享
                } else {
                    // Writes the current URL into the SharedInfo object held by options before
                    // serializing it. The change stays on that shared object after this call
                    // returns.
                    sharedInfo.setSharedUrl(options.getUrlString());
                    optionsHash.put("sharedInfo",new Gson().toJson(sharedInfo));
                }
            }
            //把举报信息字段放进去
            ReportInfo reportInfo = options.getReportInfo();
            if (reportInfo != null) {
                // A report is packed only when both the type and the target id are non-empty.
                // Either one missing drops the whole report.
                if (!TextUtils.isEmpty(reportInfo.getReportType())
                        && !TextUtils.isEmpty(reportInfo.getReportTargetId())) {
                    optionsHash.put("reportInfo",new Gson().toJson(reportInfo));
                }
            }
        }
        return optionsHash;
    }

    public boolean isTransparentTitle() {
        return transparentTitle;
    }

    public void setTransparentTitle(boolean isTransparentTitle) {
        this.transparentTitle = isTransparentTitle;
    }
}
