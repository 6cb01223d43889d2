/*
 * Base platform that the game-facing layer calls through. Most hooks are empty defaults, and
 * COL_Init and COL_LoginView are abstract. Each instance takes references to the shared
 * TalvirexSDKBaseInfo, LoginCheckInfo, PayParam and OrderParam singletons when it is constructed.
 * share() creates one static instance through PlatformCreator when first needed. getMainActivity
 * returns whatever setActivity last stored, so setActivity has to run before it.
 */
package talvirex.sdk.android.framework;

import android.app.Activity;
import android.util.Log;

/**
 * sdk预留接口类
 */
public abstract class AndroidPlatform implements IAndroidPlatform {

    /**
     * This field is separate from AndroidOwn.instance; each class's share() fills only its own
     * field.
     */
    public static AndroidPlatform instance = null;

    // sdk 基础信息
    public TalvirexSDKBaseInfo m_sdkInfo = TalvirexSDKBaseInfo.share();

    // sdk 登录信息
    public LoginCheckInfo m_loginInfo = LoginCheckInfo.share();

    // 充值信息 && 非订单信息
    public PayParam m_payParam = PayParam.share();

    // 充值信息 && 已订单信息
    public OrderParam m_orderParam = OrderParam.share();

    /***
     * The third party init.
     */
    public abstract void COL_Init();

    /***
     * The third party open login view.
     */
    public abstract void COL_LoginView();

    public void COL_CloseLoginView() {
    }

    public void COL_LoginOut() {
    }

    public void COL_EnterCenter() {
    }

    public void COL_accountSwitch() {
    }

    public void COL_LoninCheck(LoginCheckInfo loginInfo) {
    }

    /***
     * The third party pay.
     */
    public void COL_SubmitBuy(PayParam payParam) {
        
        // The default ignores payParam and sends only a CREATE_ORDER notification, whose
        // notifyCode stays at the constructor default of -1.
        System.out.println("AndroidPlatform:COL_SubmitBuy");
        CallBackNotify callBackNotify = new CallBackNotify();
        callBackNotify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_CREATE_ORDER;
        JavaLogic.SendMsgToC(callBackNotify);

    }

    public void COL_SubmitOrder(OrderParam orderParam) {
    };

    public void COL_OpenBBS() {
    };

    public void COL_OpenUserReflect() {
    };

    public void COL_GamePause() {
    };

    public void COL_Register(LoginCheckInfo loginInfo) {
    };

    public boolean isHaveExitView() {
        return false;
    };

    public void COL_Resume() {
    };

    public void COL_Destory() {
    };

    public void COL_ExitGame() {
    };

    public void COL_Stop() {
    };
    
    // ---------------------------------------------------------------------------------------
    // 生命周期相应
    public void COL_OnCreate(Object activityObj) {
    }

    public void onNewIntent(Object intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Object data) {
    }

    public void onRestart() {
    }

    // ----------------------------------------------------------------------------------------

    static protected Activity activity;
    public static String sdkMainActivity;

    /***
     * The instance of the AndroidPlatform
     */
    public static AndroidPlatform share() {
        // Logs on every call. If PlatformCreator throws, null is returned and the next call tries
        // again.
        Log.e("AndroidPlatform", "share");
        if (instance == null) {
            try {
                instance = PlatformCreator.CreatePlatformInstance();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return instance;
    }

    public static void setActivity(Activity _activity) {
        // Static, so one activity is shared by every platform instance; getMainActivity returns
        // null until this is called.
        activity = _activity;
    }

    public static Activity getMainActivity() {
        return activity;
    }


    public void roleInfoCallBack(boolean isFirst) {
    }

}
