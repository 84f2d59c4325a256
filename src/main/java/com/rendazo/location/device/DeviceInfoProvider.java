/*
 * Collects device details through Android platform services. These are a single device identifier
 * chosen by priority, the registered cell the phone is attached to, and model, OS and operator
 * data. It also gathers the list of installed non-system or updated system packages. Each public
 * static method stands alone and takes a Context where it needs a system service. Most paths catch
 * every exception, print its stack trace and return null or a default, so callers receive no
 * exception. The private helpers convert platform objects such as PackageInfo and CellInfo into
 * the SDK's entity classes.
 */
package com.rendazo.location.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rendazo.location.permission.PermissionChecker;
import com.rendazo.location.entities.CellInfoEntity;
import com.rendazo.location.entities.DeviceIdEntity;
import com.rendazo.location.entities.DeviceInfoEntity;
import com.rendazo.location.entities.PackageInfoEntity;
import com.rendazo.location.Logger;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceInfoProvider {

    /**
     * Type codes written into CellInfoEntity by toCellEntity; the WCDMA branch writes the literal
     * 3 instead of naming a constant.
     */
    private static final int TYPE_IMEI = 1;
    private static final int TYPE_ANDROID_ID = 2;
    private static final int TYPE_MAC = 3;
    private static final int TYPE_OTHER = 4;

    /**
     * Copies the package name, version code and name, and install and update times into a new
     * entity; packageInfo must be non-null.
     */
    private static PackageInfoEntity toPackageEntity(PackageInfo packageInfo) {
        PackageInfoEntity entity = new PackageInfoEntity();
        entity.setPackageName(packageInfo.packageName);
        entity.setVersionCode(packageInfo.versionCode);
        entity.setVersionName(packageInfo.versionName);
        entity.setFirstInstallTime(packageInfo.firstInstallTime);
        entity.setLastUpdateTime(packageInfo.lastUpdateTime);
        return entity;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static CellInfoEntity toCellEntity(CellInfo cellInfo) {
        CellInfoEntity entity = null;
        try {
            CellSignalStrength strength;
            if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm cellinfogsm = (CellInfoGsm) cellInfo;
                CellIdentityGsm cellIdentityGsm = cellinfogsm.getCellIdentity();
                entity = new CellInfoEntity();
                entity.setType(TYPE_IMEI);
                entity.setMcc(cellIdentityGsm.getMcc());
                entity.setMnc(cellIdentityGsm.getMnc());
                entity.setLac(cellIdentityGsm.getLac());
                entity.setCid(cellIdentityGsm.getCid());

                strength = cellinfogsm.getCellSignalStrength();
                if (strength != null) {
                    entity.setAsuLevel(strength.getAsuLevel());
                    entity.setLevel(strength.getLevel());
                    entity.setDbm(strength.getDbm());
                }

            } else if (cellInfo instanceof CellInfoLte) {
                CellInfoLte cellinfolte = (CellInfoLte) cellInfo;
                CellIdentityLte cellIdentityLte = cellinfolte.getCellIdentity();

                entity = new CellInfoEntity();
                entity.setType(TYPE_OTHER);
                entity.setMcc(cellIdentityLte.getMcc());
                entity.setMnc(cellIdentityLte.getMnc());
                entity.setTac(cellIdentityLte.getTac());
                entity.setCi(cellIdentityLte.getCi());
                entity.setPci(cellIdentityLte.getPci());

                strength = cellinfolte.getCellSignalStrength();
                if (strength != null) {
                    entity.setAsuLevel(strength.getAsuLevel());
                    entity.setLevel(strength.getLevel());
                    entity.setDbm(strength.getDbm());
                }
            } else if (cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma cellinfowcdma = (CellInfoWcdma) cellInfo;
                CellIdentityWcdma cellIdentityWcdma = cellinfowcdma.getCellIdentity();

                entity = new CellInfoEntity();
                entity.setType(3);
                entity.setMcc(cellIdentityWcdma.getMcc());
                entity.setMnc(cellIdentityWcdma.getMnc());
                entity.setLac(cellIdentityWcdma.getLac());
                entity.setCid(cellIdentityWcdma.getCid());
                entity.setPsc(cellIdentityWcdma.getPsc());

                strength = cellinfowcdma.getCellSignalStrength();
                if (strength != null) {
                    entity.setAsuLevel(strength.getAsuLevel());
                    entity.setLevel(strength.getLevel());
                    entity.setDbm(strength.getDbm());
                }
            } else if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma cellinfocdma = (CellInfoCdma) cellInfo;

                entity = new CellInfoEntity();
                CellIdentityCdma cellIdentityCdma = cellinfocdma.getCellIdentity();

                entity.setType(TYPE_ANDROID_ID);
                // The CDMA branch sets fixed MCC and MNC values instead of reading them from the
                // identity, so getCellInfo's MNC check always passes for CDMA cells.
                entity.setMcc(460);
                entity.setMnc(3);
                entity.setNetworkId(cellIdentityCdma.getNetworkId());
                entity.setBasestationId(cellIdentityCdma.getBasestationId());
                entity.setSystemId(cellIdentityCdma.getSystemId());

                strength = cellinfocdma.getCellSignalStrength();
                if (strength != null) {
                    entity.setAsuLevel(strength.getAsuLevel());
                    entity.setLevel(strength.getLevel());
                    entity.setDbm(strength.getDbm());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }

    /**
     * IMEI>WlanMac>AndroidId
     */
    public static DeviceIdEntity getDeviceIdentity(Context context) {
        // Returns null only when IMEI, MAC and Android ID all come back empty or null.
        DeviceIdEntity entity = null;
        String imei = getImei(context);
        // An IMEI made only of zeros, such as "000000000000000", counts as missing and falls
        // through to the MAC address.
        if (!TextUtils.isEmpty(imei) && !imei.matches("^0+$")) {
            // The second argument tags the source: "1" for IMEI, "3" for MAC, "2" for Android ID.
            entity = new DeviceIdEntity(imei, "1");
        } else {
            String mac = getWlanMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                entity = new DeviceIdEntity(mac, "3");
            } else {
                String androidId = getAndroidId(context);
                if (!TextUtils.isEmpty(androidId)) {
                    entity = new DeviceIdEntity(androidId, "2");
                }
            }
        }
        return entity;
    }

    public static String getWlanMacAddress() {
        try {
            // Only the interface named wlan0, compared without case, is used; if none exists the
            // loop ends and null is returned.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] buf = networkInterface.getHardwareAddress();
                // A wlan0 with no hardware address returns null at once rather than looking at
                // later interfaces.
                if (buf == null) return null;
                StringBuilder sb = new StringBuilder();
                for (byte b : buf) {
                    // Each byte becomes two upper-case hex digits plus a colon, with negative
                    // bytes shown as their unsigned value. A 6-byte address gives 18 characters,
                    // and removing the trailing colon leaves 17, such as "0A:1B:2C:3D:4E:5F".
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    // An empty hardware address skips this deletion and returns an empty string.
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first registered cell, in list order, whose entity converts without error and
     * has an MNC below 1000. It returns null when none qualifies, below API 18, or on any
     * exception.
     */
    public static CellInfoEntity getCellInfo(Context context) {

        try {
            //获取 TelephonyManager：
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            //检测运行设备的系统版本：
            if (Build.VERSION.SDK_INT >= 18) {
                List<CellInfo> list = null;
                // When hasLocationPermission is true, coarse location permission is also required,
                // and without it an error is logged and null returned. When it is false the list
                // is read anyway, and any exception from that call is caught below and gives null.
                if (PermissionChecker.hasLocationPermission(context)) {
                    if (PermissionChecker.hasCoarseLocationPermission(context)) {
                        list = telephonyManager.getAllCellInfo();
                    } else {
                        Logger.error("no  ACCESS_FINE_LOCATION permission or ACCESS_COARSE_LOCATION permission");
                        return null;
                    }
                } else {
                    list = telephonyManager.getAllCellInfo();
                }
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); ++i) {
                        CellInfo cellInfo = list.get(i);
                        // Neighbouring cells are skipped; only a cell the device reports as
                        // registered is converted.
                        if (cellInfo.isRegistered()) {
                            CellInfoEntity entity = toCellEntity(cellInfo);
                            // An MNC of 1000 or more, for example Integer.MAX_VALUE, is treated as
                            // unusable and the search moves on to the next cell.
                            if (entity != null && entity.getMnc() < 1000) {
                                return entity;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getDeviceModel() {
        String model = null;
        try {
            // Joins brand and model with one space; the catch leaves model null.
            model = Build.BRAND + " " + Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Each field comes from its own helper, so a failure in one leaves that field null, or "0" for
     * the operator code, while the others are still filled.
     */
    public static DeviceInfoEntity getDeviceInfo(Context context) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        entity.setImei(getImei(context));
        entity.setAndroidId(getAndroidId(context));
        entity.setOperatorCode(getOperatorCode(context));
        entity.setOsVersion(getOsVersion());
        entity.setDeviceModel(getDeviceModel());
        return entity;
    }

    private static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns user-installed packages plus system packages that have been updated. The list is
     * empty when the package manager reports none, and null when any exception occurs.
     */
    public static List<PackageInfoEntity> getInstalledPackageList(Context context) {
        List<PackageInfoEntity> res = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also includes packages that were uninstalled but kept their
            // data directory.
            List<PackageInfo> infos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            res = new ArrayList<>();
            if (infos != null && !infos.isEmpty()) {
                for (PackageInfo p : infos) {
                    // A plain system package is left out and kept only when
                    // FLAG_UPDATED_SYSTEM_APP is also set; every non-system package is kept.
                    if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        if ((p.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                            res.add(toPackageEntity(p));
                        }
                    } else {
                        res.add(toPackageEntity(p));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * 获取IMEI
     */
    private static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here is printed and null is returned, which getDeviceIdentity treats
            // as no IMEI.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }


    private static String getAndroidId(Context context) {

        String androidId = null;
        try {
            // Null on any exception; getDeviceIdentity then has no identifier left to fall back to
            // and returns null if the others failed too.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 运营商
     */
    @SuppressLint("HardwareIds")
    private static String getOperatorCode(Context context) {
        // "0" is returned when the subscriber ID is missing, unreadable, or starts with a prefix
        // not listed below.
        String res = "0";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = null;
            // Same permission branching as getCellInfo. When hasLocationPermission is true,
            // READ_PHONE_STATE is also required, and without it operator stays null. When it is
            // false, the subscriber ID is read anyway.
            if (PermissionChecker.hasLocationPermission(context)) {
                if (PermissionChecker.hasPhoneStatePermission(context)) {
                    operator = tm.getSubscriberId();
                } else {
                    Logger.error("Requires Permission READ_PHONE_STATE");
                }
            } else {
                operator = tm.getSubscriberId();
            }
            if (!TextUtils.isEmpty(operator)) {
                // A subscriber ID shorter than five characters makes substring throw; the catch
                // then returns the default "0" because res has not been changed yet.
                switch (operator.substring(0, 5)) {
                    case "46000":
                    case "46002":
                    case "46007":
                        // Three five-character prefixes map to "1", one to "2" and two to "3"; for
                        // example "460011234567890" starts with "46001" and yields "2".
                        res = "1";
                        // 中国移动
                        break;
                    case "46001":
                        res = "2";
                        // 中国联通
                        break;
                    case "46003":
                    case "46005":
                        res = "3";
                        // 中国电信
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
