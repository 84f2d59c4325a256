/*
 * A write-only holder for one package's name, version and install times, filled through its
 * setters. Fields that are never set keep null or 0, because there is no constructor or getter to
 * check them.
 */
package com.rendazo.location.entities;

/** One installed package, as DeviceInfoProvider lists them. */
public class PackageInfoEntity {

    private String packageName;
    private int versionCode;
    private String versionName;
    /**
     * Both times are plain longs, stored as passed in, with no unit or range check here.
     */
    private long firstInstallTime;
    private long lastUpdateTime;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
