/*
 * Holds the game and platform configuration that the native layer supplies as JSON. One shared
 * instance is built on the first share() call, which fetches GetInitInfo and copies every field
 * across; later calls return the cached values. The PLATFORM_TYPE and PLATFORM_OWN_TYPE enums pair
 * each type number with a fully qualified class name string, while the other enums name execution,
 * orientation and game kinds. createNotify turns the current values back into JSON.
 */
package talvirex.sdk.android.framework;

import android.util.Log;

import com.google.gson.Gson;

/**
 * colomob的基本信息
 *
 */
public class TalvirexSDKBaseInfo {
    /**
     * 平台类型
     */
    public enum PLATFORM_TYPE {
        /**
         * getType and ordinal differ: this constant has ordinal 0 but type -1, and PLATFORM_37WAN
         * has ordinal 13 but type 14, since the numbers skip 12, 13, 21, 25, 26, 34 and 41.
         */
        PLATFORM_NONE(-1,"talvirex.sdk.android.platform.PlatformNone"),

        /**
         * This is the only class name here in the framework package; the others sit under the
         * platform package.
         */
        PLATFORM_OWN(0,"talvirex.sdk.android.framework.AndroidOwn"),


        PLATFORM_91(1,"talvirex.sdk.android.platform.AndroidPlatform91"),

        PLATFORM_UC(2,"talvirex.sdk.android.platform.AndroidPlatformUC"),

        PLATFORM_DL(3,"talvirex.sdk.android.platform.AndroidPlatformDL"),

        PLATFORM_PP(4,"talvirex.sdk.android.platform.Android_pp"),

        PLATFORM_DK(5,"talvirex.sdk.android.platform.AndroidPlatformDK"),

        PLATFORM_WDJ(6,"talvirex.sdk.android.platform.AndroidPlatformWDJ"),

        PLATFORM_360(7,"talvirex.sdk.android.platform.AndroidPlatform360"),

        PLATFORM_MI(8,"talvirex.sdk.android.platform.AndroidPlatformMI"),

        PLATFORM_AZ(9,"talvirex.sdk.android.platform.AndroidPlatformAnZhi"),

        PLATFORM_HW(10,"talvirex.sdk.android.platform.AndroidPlatformHuaWei"),

        PLATFORM_LENOVO(11,"talvirex.sdk.android.platform.AndroidPlatformLENOVO"),

        PLATFORM_37WAN(14,"talvirex.sdk.android.platform.AndroidPlatform37WAN"),

        PLATFORM_TENCENT_YYB(15,"talvirex.sdk.android.platform.AndroidPlatformTencentQQ"),

        PLATFORM_MMY(16,"talvirex.sdk.android.platform.AndroidPlatformMMY"),

        PLATFORM_MZW(17,"talvirex.sdk.android.platform.AndroidPlatformMZW"),

        PLATFORM_OPPO(18,"talvirex.sdk.android.platform.AndroidPlatformOPPO"),

        PLATFORM_HTC(19,"talvirex.sdk.android.platform.AndroidPlatformHTC"),

        PLATFORM_JF(20,"talvirex.sdk.android.platform.AndroidPlatformJF"),

        /**
         * Carries the same class name as PLATFORM_37WAN, so only the type number, 22 against 14,
         * tells the two apart.
         */
        PLATFORM_MZ(22,"talvirex.sdk.android.platform.AndroidPlatform37WAN"), //魅族与37完美匹配

        PLATFORM_CANDY(23,"talvirex.sdk.android.platform.AndroidPlatformCandy"),

        PLATFORM_8868(24,"talvirex.sdk.android.platform.AndroidPlatform8868"),

        PLATFORM_AF(27,"talvirex.sdk.android.platform.AndroidPlatformAnFeng"),

        PLATFORM_BR(28,"talvirex.sdk.android.platform.AndroidPlatformBaoRuan"),

        PLATFORM_SS(29,"talvirex.sdk.android.platform.AndroidPlatformShengShi"),

        PLATFORM_YYH(30,"talvirex.sdk.android.platform.AndroidPlatformYYH"),

        PLATFORM_PPW(31,"talvirex.sdk.android.platform.AndroidPlatformPPW"),

        PLATFORM_JL(32,"talvirex.sdk.android.platform.AndroidPlatformJL"),

        PLATFORM_KD(33,"talvirex.sdk.android.platform.AndroidPlatformKD"),

        PLATFORM_YL(35,"talvirex.sdk.android.platform.AndroidPlatformYL"),

        PLATFORM_XMW(36,"talvirex.sdk.android.platform.AndroidPlatformXMW"),

        PLATFORM_ATET(37,"talvirex.sdk.android.platform.AndroidPlatformATET"),

        PLATFORM_VIVO(38,"talvirex.sdk.android.platform.AndroidPlatformVIVO"),

        PLATFORM_AMIGO(39,"talvirex.sdk.android.platform.AndroidPlatformAMIGO"),

        PLATFORM_COOLPAD(40,"talvirex.sdk.android.platform.AndroidPlatformCOOLPAD"),

        PLATFORM_MZYW(42,"talvirex.sdk.android.platform.AndroidPlatformMZYW"),

        PLATFORM_BD(43,"talvirex.sdk.android.platform.AndroidPlatformBD"),

        PLATFORM_PJ(44,"talvirex.sdk.android.platform.AndroidPlatformPJ"),

        PLATFORM_HMW(45, "talvirex.sdk.android.platform.AndroidPlatformHMW"),

        PLATFORM_ANYSDK(46, "talvirex.sdk.android.platform.AndroidPlatformAnysdk");

        /**
         * getName returns this class name string, not the constant's name(); for PLATFORM_UC the
         * first gives the class path and the second gives PLATFORM_UC.
         */
        private String name;

        private int type;

        public int getType() {
            return type;
        }
        public String getName() {
            return name;
        }

        /**
         * Arguments come as type then name; enum constructors are implicitly private, so the list
         * above is the full set.
         */
        PLATFORM_TYPE(int type, String name){
            this.name = name;
            this.type = type;
        }
    }

    /**
     * 自有支付类型
     */
    public enum PLATFORM_OWN_TYPE {
        /**
         * Own types run from 0 to 7 with no gaps, so here getType equals ordinal.
         */
        PLATFORM_OWN_TYPE_TALVIREX(0,"talvirex.sdk.android.platform.own.col.AndroidPlatform_col"),

        PLATFORM_OWN_TYPE_APPLE(1,"talvirex.sdk.android.platform.own.apple.AndroidPlatform_apple"),

        PLATFORM_OWN_TYPE_TELECLOUD(2,"talvirex.sdk.android.platform.own.telecloud.AndroidPlatform_telecloud"),

        PLATFORM_OWN_TYPE_MOBILEGAME(3,"talvirex.sdk.android.platform.own.mobileGame.AndroidPlatform_mobileGame"),

        PLATFORM_OWN_TYPE_GOOGLEPLAY(4,"talvirex.sdk.android.platform.own.googlePlay.AndroidPlatform_googlePlay"),

        PLATFORM_OWN_TYPE_MOBILEMM(5, "talvirex.sdk.android.platform.own.mobileMM.AndroidPlatform_mobileMM"),

        /**
         * Shares its class name with PLATFORM_OWN_TYPE_WOSTORE; only the types, 6 and 7, differ.
         */
        PLATFORM_OWN_TYPE_COOLPAD(6, "talvirex.sdk.android.platform.own.AndroidPlatformWoStore"),

        PLATFORM_OWN_TYPE_WOSTORE(7, "talvirex.sdk.android.platform.own.AndroidPlatformWoStore"),
        /**
         * The lone semicolon after the trailing comma closes the constant list.
         */
        ;

        private String name;

        private int type;

        PLATFORM_OWN_TYPE(int type, String name){
            this.name = name;
            this.type = type;
        }


        public int getType() {
            return type;
        }
        public String getName() {
            return name;
        }
    }

    //运行环境
    public enum EXECUTE_TYPE
    {
        COL_EXECUTE_TYPE_DEBUG,       //调试
        COL_EXECUTE_TYPE_FORMAL       //正式
    }

    //屏幕方向：0为横屏，1为竖屏
    public enum ORIENTATION_TYPE
    {
        /**
         * As declared, PLANE has ordinal 0 and VERTICAL ordinal 1, matching the 0 and 1 given for
         * m_orientation_type below; likewise DEBUG is 0 and FORMAL is 1.
         */
        ORIENTATION_TYPE_PLANE,       //横屏
        ORIENTATION_TYPE_VERTICAL     //竖屏
    }

    /**
     * 游戏类型
     */
    public enum TALVIREX_GAME_TYPE {
        /**
         * 弹珠
         */
        TALVIREX_PINBALL,

        /**
         * 九神龙
         */
        TALVIREX_NINEGOD,
    }

    /**
     * Gson maps JSON keys to these field names exactly, so renaming a field silently leaves it at
     * its default after loading.
     */
    public boolean is_target_android;           //是Target版本，还是释出版本
    public int m_platform_type;                 //平台类型
    public int m_platform_own_type;             //自有的支付类型
    public int m_game_type;				        //游戏类型
    public String m_app_code;			        //应用code，cp可以理解为游戏类型
    public String m_game_version;               //应用版本，：1.0.1,2.3.4

    /**
     * Kept as plain ints; nothing here converts them to the enums above.
     */
    public int m_execute_type;                 //运行环境
    public int m_orientation_type;             //游戏方向：横竖屏类型，0为横屏，1为竖屏
    public boolean is_rotate_type;             //旋转类型

    public int cp_channel_id;                   //cp主渠道id
    public String cp_channel_code;              //cp主渠道code

     public String login_url;                   //登录 cp后台url
     public String pay_url;                     //支付 cp后台url
     public String securePay_url;               //验签功能cp后台url

    //Singleton
    private TalvirexSDKBaseInfo() {}
	private static TalvirexSDKBaseInfo instance = null;

    /**
     * Static, like instance, so Gson leaves it out of createNotify's JSON.
     */
    private static final String TAG = "TalvirexSDKBaseInfo";

    /**
     * Singleton
     * @return
     */
    public static TalvirexSDKBaseInfo share() {
        // Logs at error level on every call, even when the instance already exists.
        Log.e(TAG, "share");
        if (instance == null) {
            instance = new TalvirexSDKBaseInfo();
            // Only the first call reaches native code; later calls return the cached values until
            // InitTalvirexSDKBaseInfo is run again on the instance.
            instance.InitTalvirexSDKBaseInfo();
        }
        return instance;
    }

    /**
     * Init
     */
    public void InitTalvirexSDKBaseInfo() {
        Log.e(TAG, "InitTalvirexSDKBaseInfo");
        String jsonstr = JniLogic.GetInitInfo();
        Log.e(TAG, "GetInitInfo json str:" + jsonstr);
        // A null or empty string makes fromJson return null, and the print below then throws
        // NullPointerException.
        TalvirexSDKBaseInfo cpInitInfo = gson.fromJson(jsonstr, TalvirexSDKBaseInfo.class);
        System.out.println("target:"+cpInitInfo.is_target_android);
        // Every field is copied, so a key missing from the JSON resets its field to the Java
        // default of false, 0 or null. A field added to the class must also be listed here to be
        // loaded.
        is_target_android          = cpInitInfo.is_target_android;
        m_platform_type            = cpInitInfo.m_platform_type;
        m_platform_own_type        = cpInitInfo.m_platform_own_type;
        m_game_type                = cpInitInfo.m_game_type;
        m_app_code                 = cpInitInfo.m_app_code;
        m_game_version	            = cpInitInfo.m_game_version;
        m_execute_type             = cpInitInfo.m_execute_type;
        m_orientation_type         = cpInitInfo.m_orientation_type;
        is_rotate_type             = cpInitInfo.is_rotate_type;
        cp_channel_id              = cpInitInfo.cp_channel_id;
        cp_channel_code            = cpInitInfo.cp_channel_code;
        login_url                  = cpInitInfo.login_url;
        pay_url                    = cpInitInfo.pay_url;
        securePay_url              = cpInitInfo.securePay_url;

    }

    /**
     * Though declared after the methods, this is an instance initializer and runs in the
     * constructor. So gson is set before share() calls InitTalvirexSDKBaseInfo. Being transient,
     * it stays out of the JSON that createNotify writes.
     */
    transient Gson gson = new Gson();

    /**
     * Serializes the current instance fields; under Gson's default settings null Strings are
     * omitted.
     */
    public String createNotify() {
        return gson.toJson(this);
    }
}
