/*
 * Holds the constants shared between the web pages and TalvirexWebViewActivity. They cover page
 * indexes (login 0 to 2, pay 10 to 12), JSON key names, the name under which the activity is
 * exposed to page scripts, and action codes.
 */
package talvirex.sdk.android.framework.webView;

public class TalvirexWebViewConfig {
	//page index
	final static public int LOGIN_WEB_LOGIN = 0;
	final static public int LOGIN_WEB_FAST_REGISTER = 1;
	final static public int LOGIN_WEB_REGISTER = 2;
	
	final static public int PAY_WEB_HOME = 10;
	final static public int PAY_WEB_ALIPAY = 11;
	final static public int PAY_WEB_WOPLUS = 12;
	
	//json key
	final static public String WEB_PAGE_KEY = "pageIndex";
	final static public String WEB_PAGE_ACTION = "action";
	final static public String WEB_ACTION_ALERT = "alert";
	final static public String WEB_JS_CODE = "colweb";
	
	//action stage
	final static public int LOGIN_ACTION_CLOSE = 0;
	final static public int LOGIN_ACTION_ALERT = 1;
	final static public int LOGIN_ACTION_LOGIN = 2;
	final static public int LOGIN_ACTION_REGISTER = 3;
	
    /**
     * Pay actions reuse the login codes 0 and 1, so jsHandle treats a pay close or alert exactly
     * like a login one.
     */
    final static public int PAY_ACTION_CLOSE = 0;
    final static public int PAY_ACTION_ALERT = 1;
    final static public int PAY_ACTION_PAY = 2;
    final static public int PAY_ACTION_PAY_WEB = 3;
    final static public int PAY_ACTION_PAY_ENCRYPT = 4;
}
