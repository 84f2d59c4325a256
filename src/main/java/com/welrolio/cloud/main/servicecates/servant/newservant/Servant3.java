package com.welrolio.cloud.main.servicecates.servant.newservant;

/**
 * 服务详情
 */
public class Servant3 {

    private String servantId;
    private String title;
    private boolean needLogin;

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
