/*
 * Holds a read-only service detail: its id, the title that ServantGridViewAdapter shows, and
 * whether opening it needs a login.
 */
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

    public String getTitle() {
        return title;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
