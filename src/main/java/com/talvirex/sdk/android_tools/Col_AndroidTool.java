/*
 * Reads phone and SIM details through the main activity's TelephonyManager and turns the IMSI
 * prefix into a carrier label. A single eagerly built instance is shared, so the Corporation field
 * set by readSIMCard or DistinguishOperator is seen by every later caller and keeps its last
 * matched value. readSIMCard fills a MobileTerminalInfo and also writes a '@'-separated status
 * line to the log, while getMtInfo only logs what could be read.
 */
package com.talvirex.sdk.android_tools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import talvirex.sdk.android.framework.AndroidPlatform;

/**
 * colomob公共类 存放colomob和各个运营商的公共方法
 */
public class Col_AndroidTool {
    public String TAG = "Col_AndroidTool";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static Col_AndroidTool instance = new Col_AndroidTool();

    // 运营商标识
    public String Corporation = "NULL";
    // 是否使用WO+
    public Boolean addWoPlusPay = false;

    public static Col_AndroidTool getInstance() {
        return instance;
    }

    /************************* 读取手机信息工具类 *******************************/
    /**
     * 读取手机和sim卡中信息：手机IMEI号、IMSI号、手机型号、手机号及运营商
     */
    public MobileTerminalInfo readSIMCard() {
        TelephonyManager tm = (TelephonyManager) AndroidPlatform.getMainActivity().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Collects a readable SIM status plus each operator field, joined by '@', and is used only
        // for the log line at the end.
        StringBuffer sb = new StringBuffer();
        MobileTerminalInfo mtInfo = new MobileTerminalInfo();
        // 获取到移动终端的IMEI账号
        mtInfo.imei = tm.getDeviceId();
        // 获取到移动终端的IMSI号
        mtInfo.imsi = tm.getSubscriberId();
        // 获取到移动终端的型号
        mtInfo.mtype = Build.MODEL;
        // 获取到移动终端的电话号码
        mtInfo.phoneNumber = tm.getLine1Number();
        // Corporation_Type becomes "unknown" only for an unknown or absent card; the PIN, PUK and
        // network-locked states leave it null.
        switch (tm.getSimState()) {
        case TelephonyManager.SIM_STATE_UNKNOWN:
            sb.append("未知状态");
            mtInfo.Corporation_Type = "unknown";
            break;
        case TelephonyManager.SIM_STATE_ABSENT:
            sb.append("无卡");
            mtInfo.Corporation_Type = "unknown";
            break;
        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            sb.append("需要PIN解锁");
            break;
        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            sb.append("需要PUK解锁");
            break;
        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            sb.append("需要NetworkPIN解锁");
            break;
        case TelephonyManager.SIM_STATE_READY:
            sb.append("良好");
            // 获取到移动终端的运营商信息
            String imsi = tm.getSubscriberId();
            // Prefixes are MCC 460 plus the network code, e.g. an IMSI starting 46001 gives
            // chinaUnicom; a null or unmatched IMSI leaves Corporation at its earlier value and
            // Corporation_Type null.
            if (imsi != null) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    Corporation = "chinaMobile";
                    mtInfo.Corporation_Type = "chinaMobile";
                } else if (imsi.startsWith("46001")) {
                    Corporation = "chinaUnicom";
                    mtInfo.Corporation_Type = "chinaUnicom";
                } else if (imsi.startsWith("46003")) {
                    Corporation = "chinaTelecom";
                    mtInfo.Corporation_Type = "chinaTelecom";
                }
            }
            break;
        }
        if (tm.getSimSerialNumber() != null) {
            sb.append("@已取得SIM卡号");
        } else {
            sb.append("@无法取得SIM卡号");
        }
        if (tm.getSimOperator().equals("")) {
            sb.append("@无法取得供货商代码");
        } else {
            sb.append("@" + tm.getSimOperator());
        }
        if (tm.getSimOperatorName().equals("")) {
            sb.append("@无法取得供货商");
        } else {
            sb.append("@" + tm.getSimOperatorName());
        }
        if (tm.getSimCountryIso().equals("")) {
            sb.append("@无法取得国籍");
        } else {
            sb.append("@" + tm.getSimCountryIso());
        }
        if (tm.getNetworkOperator().equals("")) {
            sb.append("@无法取得网络运营商");
        } else {
            sb.append("@" + tm.getNetworkOperator());
        }
        if (tm.getNetworkOperatorName().equals("")) {
            sb.append("@无法取得网络运营商名称");
        } else {
            sb.append("@" + tm.getNetworkOperatorName());
        }
        if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            sb.append("@无法取得网络类型");
        } else {
            // The network type is appended as its raw integer constant, not as a name.
            sb.append("@" + tm.getNetworkType());
        }
        // Logged at error level; the IMEI, IMSI and phone number are not part of this line.
        Log.e(TAG, "该手机运营商信息 = " + sb.toString());
        return mtInfo;
    }

    /**
     * 判断运营商种类
     * 
     * @return 运营商标识
     */
    public String DistinguishOperator(TelephonyManager telManager) {
        // Uses the same prefix table as readSIMCard but on a caller-supplied TelephonyManager, and
        // returns the shared field, so a null or unmatched IMSI returns whatever was set before,
        // or "NULL" if nothing has ever matched.
        String imsi = telManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                Corporation = "chinaMobile";
            } else if (imsi.startsWith("46001")) {
                Corporation = "chinaUnicom";
            } else if (imsi.startsWith("46003")) {
                Corporation = "chinaTelecom";
            }
        }
        return Corporation;
    }

    /**
     * 获取手机的信息
     */
    public void getMtInfo() {
        // Needs AndroidPlatform to already have a main activity; the values are read only to be
        // logged, and nothing is returned or stored.
        TelephonyManager tm = (TelephonyManager) AndroidPlatform.getMainActivity().getSystemService(
                Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId(); // 获取到移动终端的IMEI账号
        String imsi = tm.getSubscriberId(); // 获取到移动终端的IMSI号
        String mtype = Build.MODEL; // 获取到移动终端的型号
        String phoneNumer = tm.getLine1Number(); // 获取到移动终端的电话号码
        // The identifiers themselves stay out of the system log.
        Log.d(TAG, "imei read: " + (imei != null));
        Log.d(TAG, "imsi read: " + (imsi != null));
        Log.d(TAG, "mtype = " + mtype);
        Log.d(TAG, "phoneNumer read: " + (phoneNumer != null));
    }

}
