/*
 * Holds a parsed content datum: whether showing it needs a login, and the Datum that carries its
 * Link.
 */
package com.welrolio.cloud.main.servicecates.servant;

/**
 * 服务展示内容 datum 解析后的结构
 */
public class ContentDatumJson {

    private boolean needLogin;
    private Datum datum;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public Datum getDatum() {
        return datum;
    }
}
