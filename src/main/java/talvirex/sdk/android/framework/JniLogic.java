/*
 * Declares the native entry points of the SDK, with all data crossing as JSON strings. Getters
 * pull state from native code, setters push it, and javaToCCallBack carries notifications. Each
 * call throws UnsatisfiedLinkError unless a library supplying it has been loaded.
 */
package talvirex.sdk.android.framework;

/**
 * java与c交互处理
 * 
 */
public class JniLogic {
    /**
     * 获取订单
     */
	public static native String GetOrderParam();

    /**
     * 获取平台初始化信息
     */
    public static native String GetInitInfo();
    
    /**
     * 获取角色信息
     */
    public static native String GetRoleInfo();
    
  
    /**
     * 登录校验
     */
    public static native void SetLoginCheckInfo(String jsonStr);

    /**
     * 登录结果
     */
    public static native void SetLoginReslutInfo(String jsonStr);
 
    /**
     * 设置支付参数
     */
    public static native void SetPayParam(String jsonStr);  
  
    /**
     * 设置第三方渠道信息
     */
    public static native void Set3rdSdkInfo(String jsonStr) ;
    
    /**
     * java传递C的消息函数
     */
    public static native void javaToCCallBack(String jsonStr);
    
    public static native String GetTalvirexTokenParam();
}
