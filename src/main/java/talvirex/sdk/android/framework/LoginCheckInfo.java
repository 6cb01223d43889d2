/*
 * Holds the user id, token and reserved value of a login check in one shared instance. setData
 * fills the instance, pushes its JSON to native code and sends a LOGIN_CHECK notify, while
 * InitLoginCheckInfo loads it back from JSON.
 */
package talvirex.sdk.android.framework;

import com.google.gson.Gson;

/**
 * 登录校验信息
 * 
 */
public class LoginCheckInfo {
    public String userId = "";
    public String token = "";
    public String reserved = "";

    //Singleton
    private LoginCheckInfo() {}
	private static LoginCheckInfo instance = null;

    /**
     * 单例
     * @return
     */
    public static LoginCheckInfo share() {
        // Created lazily on the first call, with no synchronization.
        if (instance == null) {
            instance = new LoginCheckInfo();
        }
        return instance;
    }

    /**
     * Init
     */
    public void InitLoginCheckInfo(String jsonStr) {
        Gson gson = new Gson();
        // A null or empty string makes fromJson return null, so the next line throws
        // NullPointerException; keys absent from the JSON come through as empty strings.
        LoginCheckInfo loginCheckInfo = gson.fromJson(jsonStr, LoginCheckInfo.class);
        LoginCheckInfo.share().userId    = loginCheckInfo.userId;
        LoginCheckInfo.share().token     = loginCheckInfo.token;
        LoginCheckInfo.share().reserved  = loginCheckInfo.reserved;
    }

    /**
     * This overload keeps the previous reserved value, so that value still appears in the pushed
     * JSON.
     */
    public void setData(String uid, String tokenStr) {
        userId = uid;
        token = tokenStr;
        System.out.println("userid:"+userId);
		JniLogic.SetLoginCheckInfo(toJsonStr());

        CallBackNotify notify = new CallBackNotify();
        notify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_LOGIN_CHECK;
        JavaLogic.SendMsgToC(notify);
	}

    public void setData(String uid, String tokenStr, String reservedStr) {
        userId = uid;
        token = tokenStr;
        reserved = reservedStr;
        System.out.println("userid:"+userId+"reserved: "+reserved);
        JniLogic.SetLoginCheckInfo(toJsonStr());

        CallBackNotify notify = new CallBackNotify();
        notify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_LOGIN_CHECK;
        JavaLogic.SendMsgToC(notify);
    }
    public String toJsonStr() {
        Gson gson = new Gson();
		return gson.toJson(LoginCheckInfo.this);
	}
	
}
