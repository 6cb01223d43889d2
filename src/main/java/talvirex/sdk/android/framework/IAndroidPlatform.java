package talvirex.sdk.android.framework;

/**
 * 平台接口<br>
 */
public interface IAndroidPlatform {

    /**
     * Init<br>
     */
    public void COL_Init();

    /**
     * onCreate<br>
     */
    public void COL_OnCreate(Object data);

    /**
     * Pause<br>
     */
    public void COL_GamePause();

    /**
     * Resume<br>
     */
    public void COL_Resume();

    /**
     * Stop<br>
     */
    public void COL_Stop();

    /**
     * Destroied<br>
     */
    public void COL_Destory();

    /**
     * OpenLoginView<br>
     */
    public void COL_LoginView();

    /**
     * accountSwitch<br>
     */
    public void COL_accountSwitch();
    
    /**
     * enterCenter<br>
     */
    public void COL_EnterCenter();
    
    /**
     * OpenBBS<br>
     */
    public void COL_OpenBBS(); 
    
  
    /**
     * 登录校验<br>
     */
    public void COL_LoninCheck(LoginCheckInfo checkInfo);

    /**
     * 注册<br>
     */
    public void COL_Register(LoginCheckInfo checkInfo);
    /**
     * 是否有退出界面<br>
     */
    public boolean isHaveExitView();

    /**
     * 提交订单<br>
     */
    public void COL_SubmitOrder(OrderParam orderParam);

    /**
     * submitBuy<br>
     */
    public void COL_SubmitBuy(PayParam payParam);

    /**
     * Back<br>
     */
    public void COL_ExitGame();

    /**
     * loginOut<br>
     */
    public void COL_LoginOut();
    
    /**
     * 关闭登录界面<br>
     */
    public void COL_CloseLoginView();

    /**
     * 用户反馈<br>
     */
    public void COL_OpenUserReflect();
    
    /**
     * 角色信息回调
     * @param isSuc
     */
    public void roleInfoCallBack(boolean isSuc);
   
    /**
     * onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Object data);

    /**
     * onRestart
     */
    public void onRestart();

    /**
     * onNewIntent
     */
    public void onNewIntent(Object object);

}
