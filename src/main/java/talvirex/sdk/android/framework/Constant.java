/*
 * Holds SDK-wide settings as mutable public static fields: keys, ids, codes, URLs and a few
 * display flags. Nothing in this class sets the String fields, so each stays null until other code
 * assigns it, and since none are final any class can overwrite them at runtime.
 */
package talvirex.sdk.android.framework;

/**
 * 支付常量
 * 
 */
public class Constant {

    /**
     * RSA_PUBLIC, 公钥
     */
    public static String RSA_PUBLIC;

    /**
     * RSA_PRIVATE, 私钥
     */
    public static String RSA_PRIVATE;
    
    /**
     * pay_app_key,       计费秘钥
     */
    public static String pay_app_key;
    
    /**
     * pay_app_id,        计费ID
     */
    public static String pay_app_id;
    
    /**
     * chargeRate, like the other values here, is kept as a String, so any numeric use needs
     * parsing by the reader.
     */
    public static String chargeRate;

    /**
     * This is the only flag that starts true; LogEnable, bShowLogin and isOritationPort all start
     * false.
     */
    public static boolean debugMode = true;//是否为测试模式

    public static String APP_ID;
    public static String APP_KEY;

    public static String waresid;
    public static String waresid_with_times;

    public static String channel_app_channel;
    public static String cp_code;
    public static String pay_url;
    public static String login_url;

    public static String appName;

    public static String offerId;

    /** 支付公钥 */
    public static String CP_PUBLIC_KEY;

    /** 支付私钥 */
    public static String CP_PRIVATE_KEY;

    public static String APP_Secret_key;

    public static String APP_private_key;

    public static String channel_app_secret;

    public static String LOGIN_REQUEST_CODE;

    /**
     * IS_LANDSCAPE is a String, separate from the boolean isOritationPort; no code here links the
     * two.
     */
    public static String IS_LANDSCAPE;

    public static String PayUrlCallBack;
    
    public static String serverId_uc;

    public static String userID;
    public static String merchantAppId;
    public static boolean isOritationPort = false;// true 竖屏,false 横屏
    public static boolean LogEnable = false;

    public static String _isFixed;
    
    public static String merchant_ID;
    
    public static String company_name;//计费名称

    public static String BUOY_PRIVATEKEY;

    public static String JOLO_PUBLIC_KEY;

    public static String customSerPhNum;
    public static String appuserid;

    public static String payUI;

    public static String platKey;

    public static String server_ID;

    public static String waresid_open_price;

    public static String PayEnv;

    public static String exchangeRatio;//兑现的游戏币的比例，例如1:1为1，1:100为100
    public static boolean bShowLogin = false;

}
