/*
 * share() lazily fills the static instance field inherited from AndroidPlatform with a
 * PlatformNone, and COL_Init reports through JniLogic to native code. Every other COL_ override
 * has an empty body, so lifecycle, login, payment and exit calls routed here have no effect.
 */
package talvirex.sdk.android.platform;

import talvirex.sdk.android.framework.AndroidPlatform;
import talvirex.sdk.android.framework.CallBackNotify;
import talvirex.sdk.android.framework.JniLogic;
import talvirex.sdk.android.framework.LoginCheckInfo;
import talvirex.sdk.android.framework.OrderParam;
import talvirex.sdk.android.framework.PayParam;

/**
 * 不接入第三方平台时使用的空实现，只在初始化时回调初始化成功
 */
public class PlatformNone extends AndroidPlatform {

    /**
     * Assigns the inherited static instance only while it is still null, so whatever instance was
     * stored first is the one returned.
     */
    public static AndroidPlatform share() {
        if (instance == null) {
            instance = new PlatformNone();
        }
        return instance;
    }

    @Override
    public void COL_ExitGame() {

    }

    @Override
    public void COL_GamePause() {

    }

    @Override
    public void COL_Register(LoginCheckInfo loginInfo) {

    }

    @Override
    public void COL_CloseLoginView() {

    }

    @Override
    public void COL_Destory() {

    }

    @Override
    public void COL_EnterCenter() {

    }

    /**
     * Builds a CallBackNotify with the init type and success code and passes its JSON form to
     * JniLogic.javaToCCallBack, so the native side is told initialization finished.
     */
    @Override
    public void COL_Init() {
        System.out.println("hello init");
        CallBackNotify callbackNotify = new CallBackNotify();
        callbackNotify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_CP_INIT;
        callbackNotify.notifyCode = CallBackNotify.ANDROID_NOTIFY_CODE_SUCC;
        JniLogic.javaToCCallBack(callbackNotify.ToJsonString());
    }

    @Override
    public void COL_LoginOut() {

    }

    @Override
    public void COL_LoginView() {

    }

    @Override
    public void COL_LoninCheck(LoginCheckInfo loginInfo) {

    }

    @Override
    public void COL_OnCreate(Object host) {

    }

    @Override
    public void COL_OpenBBS() {

    }

    @Override
    public void COL_OpenUserReflect() {

    }

    @Override
    public void COL_Resume() {

    }

    @Override
    public void COL_SubmitBuy(PayParam payParam) {

    }

    @Override
    public void COL_SubmitOrder(OrderParam orderParam) {

    }

    @Override
    public void COL_Stop() {

    }


}
