/*
 * Platform for the own type: it answers the game's init straight away and picks the dialog pay
 * view on create, and everything else comes from AndroidOwn.
 */
package talvirex.sdk.android.platform.own.col;

import talvirex.sdk.android.framework.AndroidOwn;
import talvirex.sdk.android.framework.AndroidPlatform;
import talvirex.sdk.android.framework.CallBackNotify;
import talvirex.sdk.android.framework.Constant;
import talvirex.sdk.android.framework.JniLogic;

/**
 * 官网自有平台（PLATFORM_OWN_TYPE_TALVIREX）：登录页、支付页、支付宝与wo+短代支付见AndroidOwn。
 */
public class AndroidPlatform_col extends AndroidOwn {

    /**
     * PlatformCreator calls this one by name; AndroidOwn.share() would come back to the creator.
     */
    public static AndroidPlatform share() {
        // Creates this class only when no platform instance exists yet; an instance already set is
        // returned as it is.
        if (instance == null) {
            instance = new AndroidPlatform_col();
        }
        return instance;
    }

    /**
     * Answers the game's init with type 1, code 0, as PlatformNone does.
     */
    @Override
    public void COL_Init() {
        // Sent to native code at once, with no login or server step in between.
        JniLogic.javaToCCallBack(new CallBackNotify(CallBackNotify.ANDROID_NOTIFY_TYPE_CP_INIT,
                CallBackNotify.ANDROID_NOTIFY_CODE_SUCC).ToJsonString());
    }

    /**
     * wo+短代支付界面：对话框
     */
    @Override
    public void COL_OnCreate(Object activityObj) {
        Constant.payUI = "dialogui";
    }
}
