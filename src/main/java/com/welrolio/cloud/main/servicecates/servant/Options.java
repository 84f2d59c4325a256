/*
 * Serializable set of per-page options that Link.getOptionsMap reads: a customer-service scene id,
 * the current URL, share info and report info. The accessors store and return values with no
 * checks, so any field may be null, and Link tests each one before using it.
 */
package com.welrolio.cloud.main.servicecates.servant;

import com.welrolio.cloud.main.nowentitys.SharedInfo;

import java.io.Serializable;

public class Options implements Serializable {
    /**
     * Fixed id that Java serialization compares against the stream, so stored instances still load
     * after the class changes.
     */
    private static final long serialVersionUID = 9161389208150099115L;

    /**
     * 打开在线客服的入口
     */
    private String sceneAccountId;

    /**
     * 当前url
     */
    private String urlString;

    /**
     * 当前url是否支持分享的标题、图片、内容
     */
    private SharedInfo shareInfo;

    /**
     * 当前页面举报的必需信息
     */
    private ReportInfo reportInfo;

    public SharedInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(SharedInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public String getSceneAccountId() {
        return sceneAccountId;
    }

    public void setSceneAccountId(String sceneAccountId) {
        this.sceneAccountId = sceneAccountId;
    }
}
