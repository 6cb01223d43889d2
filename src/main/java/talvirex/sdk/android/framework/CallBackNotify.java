/*
 * Carries a notification type and a result code between Java and native code as JSON, using Gson
 * in both directions. Only notifyType and notifyCode are instance fields, and Gson leaves static
 * constants out by default. So ToJsonString gives, for example, {"notifyType":7,"notifyCode":0}
 * for a successful exit-game notice, and the String constructor reads the same shape back.
 */
package talvirex.sdk.android.framework;

import com.google.gson.Gson;

/**
 * C/C++回调的信息类型. By Json
 * @class CallBackNotify
 * 
 */

public class CallBackNotify {

    /**< 无限制类型 */
    final public static int ANDROID_NOTIFY_TYPE_NONE = -1;
    /**< 发行商初始化 */
    final public static int ANDROID_NOTIFY_TYPE_CP_INIT = 1;
    /**< 打开登录界面 */
    final public static int ANDROID_NOTIFY_TYPE_OPEN_LOGIN_VIEW = 2;
    /**< 登录检查 */
    final public static int ANDROID_NOTIFY_TYPE_LOGIN_CHECK = 3;
    /**< 关闭登录界面 */
    final public static int ANDROID_NOTIFY_TYPE_CLOSE_LOGIN_VIEW = 4;
    /**< 退出游戏 */
    final public static int ANDROID_NOTIFY_TYPE_EXIT_GAME = 7;
    /**< 登录结果 */
    final public static int ANDROID_NOTIFY_TYPE_LOGIN_RESLUT = 8;

    /**< 订单创建 */
    final public static int ANDROID_NOTIFY_TYPE_CREATE_ORDER = 257;// 充值
    /**< 订单提交 */

    final public static int ANDROID_NOTIFY_TYPE_ORDERSUBMITED = 258;// 充值
    /**< 打开论坛 */
    final public static int ANDROID_NOTIFY_TYPE_OPEN_BBS = 514;
    /**< 打开用户中心 */
    final public static int ANDROID_NOTIFY_TYPE_OPEN_USER_CENTER = 513;
    /**< 切换账号。注销 */
    final public static int ANDROID_NOTIFY_TYPE_ACCOUNT_SWITCH = 772;// 注销
    /**< 退出 */
    final public static int ANDROID_NOTIFY_TYPE_LOGIN_OUT = 769;// 退出
    /**< 打开意见反馈 */
    final public static int ANDROID_NOTIFY_TYPE_OPEN_REFLECT = 515;
    /**< 暂停 */
    final public static int ANDROID_NOTIFY_TYPE_PAUSE = 771;
    /**< 用户注册 */
    final public static int ANDROID_NOTIFY_TYPE_REGIST = 770;
    /**< 角色信息传入 */
    final public static int ANDROID_NOTIFY_TYPE_ROLE_INFO = 1537;
    /**< web关闭 */
    final public static int ANDROID_NOTIFY_TYPE_WBEVIEW_COLSE = 1281;
    
    final public static int ANDROID_NOTIFY_TYPE_CONNECTION_CREATE = 1025;
    final public static int ANDROID_NOTIFY_TYPE_CONNECTION_TIMEOUT = 1026;
    
    final public static int ANDROID_OWN_FUNCTION_PAY = 0;
    final public static int ANDROID_OWN_FUNCTION_LOGIN = 1;

    final public static int ANDROID_NOTIFY_CODE_NONE = -1;

    final public static int ANDROID_NOTIFY_CODE_SUCC = 0;
    final public static int ANDROID_NOTIFY_CODE_FAIL = 1;
    final public static int ANDROID_NOTIFY_CODE_SERVER_ERROR = 2;

    // 数据类别
    public int notifyType;
    
    // 数据Code
    public int notifyCode;

    public CallBackNotify() {
        // Both fields start at -1, so a field that was never set can be told apart from
        // ANDROID_NOTIFY_CODE_SUCC (0).
        notifyType = ANDROID_NOTIFY_TYPE_NONE;
        notifyCode = ANDROID_NOTIFY_CODE_NONE;
    }

    public CallBackNotify(int callBackNotifyType, int callBackNotifyCode) {
        notifyType = callBackNotifyType;
        notifyCode = callBackNotifyCode;
    }

    public CallBackNotify(String jsonString) {
        Gson gson = new Gson();
        // Gson builds this object through the no-argument constructor, so a key missing from the
        // JSON keeps -1. For example, {"notifyType":3} gives type 3 and code -1. A null or empty
        // string makes fromJson return null, and the copy below then throws.
        CallBackNotify instance = gson.fromJson(jsonString, CallBackNotify.class);
        this.notifyType = instance.notifyType;
        this.notifyCode = instance.notifyCode;
    }

    public String ToJsonString() {
        Gson gson = new Gson();
        // Serializes once for the log and again for the return value; both calls give the same
        // text.
        System.out.println("toJson" + gson.toJson(this));
        return gson.toJson(this);
    }
}
