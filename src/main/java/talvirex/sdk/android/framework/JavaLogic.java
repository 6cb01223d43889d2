/*
 * Bridges the Java side of the SDK with the native layer. Outbound methods serialize login,
 * payment and channel data to JSON, push it through JniLogic, then send a CallBackNotify telling
 * the native side what changed. Inbound, cToJavaCallBack decodes a notify from native code and
 * routes it to the AndroidPlatform singleton. Order data moves through the shared OrderParam and
 * PayParam singletons, so each fetch overwrites them in place. The order path runs SetPayParam,
 * then a CREATE_ORDER notify with code 0 that submits the fetched order, then an ORDERSUBMITED
 * notify that copies it into PayParam for COL_SubmitBuy.
 */
package talvirex.sdk.android.framework;

/**
 * java处理
 *
 */
public class JavaLogic {

    /**
     * 提供三方渠道信息
     */
	public static void Set3rdSdkInfo() {
        // The whole SDK3rdInfo singleton goes over as one JSON string; unlike the login and pay
        // setters, no notify follows it.
        SDK3rdInfo sdkInfo = SDK3rdInfo.shared();
        JniLogic.Set3rdSdkInfo(sdkInfo.toJsonString());
	}

    /**
     * 登录验证
     */
	public static void SetLoginCheckInfo(LoginCheckInfo checkInfo) {
		// Data is pushed before the notify, so the native side already holds the check info when
		// LOGIN_CHECK arrives; notifyCode keeps whatever default CallBackNotify gives it.
		JniLogic.SetLoginCheckInfo(checkInfo.toJsonStr());

        CallBackNotify notify = new CallBackNotify();
        notify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_LOGIN_CHECK;
        JniLogic.javaToCCallBack(notify.ToJsonString());
	}

    /**
     * 设置登录结果
     */
    public static void SetLoginReslutInfo(String jsonString, int code) {
        // Only a success code of 0 stores the result JSON. Any other code, say 1, skips storing
        // and sends just the notify carrying 1, so the native side keeps the result it had.
        if (0 == code)
        {
            JniLogic.SetLoginReslutInfo(jsonString);
        }
        CallBackNotify notify = new CallBackNotify();
        notify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_LOGIN_RESLUT;
        notify.notifyCode = code;//0表示成功
        JniLogic.javaToCCallBack(notify.ToJsonString());
    }

    /**
     * 设置支付参数信息
     */
	public static void SetPayParam(PayParam payParam) {
		// Same push-then-notify order as login; SendMsgToC makes the same javaToCCallBack call the
		// login methods make directly.
		JniLogic.SetPayParam(payParam.toJsonStr());

		CallBackNotify notify = new CallBackNotify();
		notify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_CREATE_ORDER;//TALVIREX_NOTIFY_TYPE_CREATE_ORDER
		SendMsgToC(notify);
	}

    /**
     * 获取订单
     */
    public static OrderParam GetOrderParam() {
        // Returns the shared OrderParam, overwritten in place by every call, so a reference kept
        // from an earlier call sees the new order's values.
        String jsonString = JniLogic.GetOrderParam();
        OrderParam orderParam = OrderParam.share();
        orderParam.InitPayParamFormJson(jsonString);
        return orderParam;
    }

    /**
     * 发送通知
     */
    public static void SendMsgToC(CallBackNotify notify) {
        JniLogic.javaToCCallBack(notify.ToJsonString());
	}

    /**
     * c传java的接口
     */
    public static void cToJavaCallBack(String strJson) {
        // notifyType picks the action; notifyCode is read only by LOGIN_CHECK, ROLE_INFO and
        // CREATE_ORDER, where 0 means success.
        CallBackNotify notify = new CallBackNotify(strJson);
        int type = notify.notifyType;
        int code = notify.notifyCode;
        switch (type) {
            //Native到Java的通知定义
            case CallBackNotify.ANDROID_NOTIFY_TYPE_CP_INIT://TALVIREX_NOTIFY_TYPE_ENVIRONMENT_INIT
                System.out.println("-- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_ENVIRONMENT_INIT --");
                AndroidPlatform.share().COL_Init();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_OPEN_LOGIN_VIEW://TALVIREX_NOTIFY_TYPE_OPEN_LOGIN_VIEW
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_OPEN_LOGIN_VIEW ---");
                AndroidPlatform.share().COL_LoginView();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_LOGIN_CHECK:
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: ANDROID_NOTIFY_TYPE_LOGIN_CHECK ---");
                // A non-zero code leaves the login view open and does nothing else.
                if (0 == code) {
                    //表示登录校验成功
                    AndroidPlatform.share().COL_CloseLoginView();
                }
                break;
            // LOGIN_RESLUT, REGIST, CONNECTION_TIMEOUT and CONNECTION_CREATE only log; they
            // trigger no platform call.
            case CallBackNotify.ANDROID_NOTIFY_TYPE_LOGIN_RESLUT:
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: ANDROID_NOTIFY_TYPE_LOGIN_RESLUT ---");
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_ACCOUNT_SWITCH:
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: ANDROID_NOTIFY_TYPE_ACCOUNT_SWITCH ---");
                AndroidPlatform.share().COL_accountSwitch();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_CLOSE_LOGIN_VIEW://TALVIREX_NOTIFY_TYPE_CLOSE_LOGIN_VIEW
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_CLOSE_LOGIN_VIEW ---");
                AndroidPlatform.share().COL_CloseLoginView();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_EXIT_GAME:
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: ANDROID_NOTIFY_TYPE_EXIT_GAME ---");
                AndroidPlatform.share().COL_ExitGame();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_LOGIN_OUT://TALVIREX_NOTIFY_TYPE_LOGIN_OUT
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_LOGIN_OUT ---");
                AndroidPlatform.share().COL_LoginOut();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_OPEN_USER_CENTER://TALVIREX_NOTIFY_TYPE_OPEN_USER_CENTER
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_OPEN_USER_CENTER ---");
                AndroidPlatform.share().COL_EnterCenter();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_OPEN_BBS://打开论坛
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_OPEN_USER_CENTER ---");
                AndroidPlatform.share().COL_OpenBBS();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_OPEN_REFLECT://打开用户反馈
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_OPEN_USER_CENTER ---");
                AndroidPlatform.share().COL_OpenUserReflect();
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_REGIST://TALVIREX_NOTIFY_TYPE_REGIST
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_REGIST ---");
                break;

            case CallBackNotify.ANDROID_NOTIFY_TYPE_ROLE_INFO:
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: ANDROID_NOTIFY_TYPE_ROLE_INFO ---");
                // Code 0 gives true; any other value, such as -1, gives false.
                boolean isSuc = false;//0表示成功
                if (0 == code) {
                    isSuc = true;
                }
                AndroidPlatform.share().roleInfoCallBack(isSuc);
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_ORDERSUBMITED:
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: ANDROID_NOTIFY_TYPE_ORDERSUBMITED ---");
                // The code is not checked here. The order is read fresh from native, its fields
                // except payOrderId are copied into the PayParam singleton, and that same instance
                // is passed on.
                PayParam.share().initWithOrderParam(GetOrderParam());
                AndroidPlatform.share().COL_SubmitBuy(PayParam.share());
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_CONNECTION_TIMEOUT://TALVIREX_NOTIFY_TYPE_CONNECTION_TIMEOUT
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_CONNECTION_TIMEOUT ---");
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_CONNECTION_CREATE://TALVIREX_NOTIFY_TYPE_CONNECTION_CREATE
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_CONNECTION_CREATE ---");
                break;
            case CallBackNotify.ANDROID_NOTIFY_TYPE_CREATE_ORDER://TALVIREX_NOTIFY_TYPE_CREATE_ORDER
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: TALVIREX_NOTIFY_TYPE_CREATE_ORDER ---");
                // On a failure code nothing is fetched or submitted.
                if (0 == code) {
                    OrderParam orderParam = GetOrderParam();
                    AndroidPlatform.share().COL_SubmitOrder(orderParam);
                    System.out.println("orderID = " + orderParam.payOrderId);
                }
                break;
            default:
                System.out.println("--- NotifyFromC++::TalvirexNotify notify: default ---");
                break;
        }

	}

    /**
     * Standalone test entry; GetOrderParam is native, so running this without the native
     * implementation loaded throws UnsatisfiedLinkError.
     */
    public static void main(String[] args) {
        System.out.println("hello java!");

        String json = JniLogic.GetOrderParam();
        System.out.println(json);

    }
}
