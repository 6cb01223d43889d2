/*
 * Runs the SDK's own login and payment flows by opening web pages in TalvirexWebView and reacting
 * to the JSON those pages send back. COL_LoginView and COL_SubmitOrder format URLs that carry a
 * single-quoted key={...} object, and webResponse routes each reply by pageIndex to loginResult,
 * alipayResult or doWoPlusPay. Alipay payments run on a worker thread through reflection and
 * report through a shared static Handler, which reopens the secure-pay URL with the result code.
 * SMS payments report through MsgCallBack, which opens the same base URL with a success or failure
 * suffix.
 */
package talvirex.sdk.android.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import talvirex.sdk.android.alipay.Result;
import talvirex.sdk.android.framework.webView.TalvirexWebView;
import talvirex.sdk.android.framework.webView.TalvirexWebViewActivity;
import talvirex.sdk.android.framework.webView.TalvirexWebViewConfig;
import talvirex.sdk.android.framework.webView.WebViewResponseBeen;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.sellatec.paypj.InfoModel;
import com.sellatec.paypj.SmsCallback;
import com.sellatec.paypj.SmsPay;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 *sdk官网版业务接口类 。
 */
public abstract class AndroidOwn extends AndroidPlatform
{
    final private static String TAG = "AndroidOwn";
    
    /**
     * RQF_PAY is the what of the Message that the Alipay thread posts; RQF_LOGIN is the next value
     * after it.
     */
    protected final static int RQF_PAY = 1;
    protected final static int RQF_LOGIN = RQF_PAY + 1;
    
    public String simStatus = "";
    
    /**
     * Created by the first doAliSecurePay call and reused after that. Because it uses the
     * no-argument Handler constructor, it binds to the Looper of the thread that made that first
     * call.
     */
    private static Handler mHandler = null;
    
    /**
     * Hides AndroidPlatform.instance, so AndroidOwn.share() and AndroidPlatform.share() hold two
     * separate static instances.
     */
    public static AndroidPlatform instance = null;
    
    public static AndroidPlatform share() {
        if (instance == null) {
            try {
                // If creation throws, the exception is printed and null is returned; the next call
                // tries again.
                instance = PlatformCreator.CreateOwnPlatformInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
    
    public static AndroidOwn getSingleton() {
        // Returns null if creation failed, and throws ClassCastException if PlatformCreator built
        // a platform that is not an AndroidOwn.
        return (AndroidOwn)share();
    }
    /**
     * The hooks below do nothing on this platform; of the group, only COL_ExitGame sends anything
     * back to native code.
     */
    public void COL_Init(){  }
    public void COL_Register(LoginCheckInfo loginInfo){  }
    public void COL_Resume(){   }
    public void COL_Destory(){   }
    
    public void COL_ExitGame(){
        CallBackNotify notify = new CallBackNotify();
        notify.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_EXIT_GAME;
        notify.notifyCode = CallBackNotify.ANDROID_NOTIFY_CODE_SUCC;
        // Reports success at once as {"notifyType":7,"notifyCode":0}, without waiting for any exit
        // view.
        JniLogic.javaToCCallBack(notify.ToJsonString());
    }
    public void COL_CloseLoginView(){  	 }
    public void COL_LoginOut(){   }
    public void COL_EnterCenter(){      }
    public void COL_LoninCheck(LoginCheckInfo loginInfo){}
    public void COL_OpenBBS(){     }
    public void COL_OpenUserReflect(){    }
    public void COL_GamePause(){     }
    
  public void COL_LoginView() {
      Log.e(TAG, "COL_LoginView");
      TalvirexSDKBaseInfo info = TalvirexSDKBaseInfo.share();

      // With login_url "L" and app, channel and version values A, C and V, this gives
      // "Lkey={'appCode':'A','channelCode':'C','version':'V','clientType':'android'}".
      String loginUrl = String.format("%skey={'appCode':'%s','channelCode':'%s','version':'%s','clientType':'%s'}", info.login_url, info.m_app_code, info.cp_channel_code, info.m_game_version, "android");
      
      Log.e(TAG, "loginUrl: " + loginUrl);

      // A false result is only logged; the caller is not told that the page failed to open.
      boolean flag = TalvirexWebView.shared().openUrl(loginUrl);
      if (!flag) {
          Log.e(TAG, "open login url fail");
      }
  }
  public void COL_SubmitOrder(OrderParam orderParam) {
      
      // doWoPlusPay puts the same "dcxd" prefix in front of the order number it gets back from the
      // page.
      String orderNo = "dcxd" + orderParam.payOrderId;  
      String userid = orderParam.roleId;  //购买人id
      String productId = orderParam.productId;
      String productName = orderParam.productName;
      String roleId = orderParam.roleId;//游戏唯一角色id       
      String money = String.valueOf(orderParam.totalMoney);//商品费用
      String sign = "sign";     
      String serverCode = orderParam.serverCode;
      String amount = String.valueOf(orderParam.amount);
      String reserve_1 = orderParam.reserve_1;
      
      TalvirexSDKBaseInfo info = TalvirexSDKBaseInfo.share();
      
      // userid and roleid both take orderParam.roleId, and sign is the literal "sign". serverCode
      // and amount are not part of the URL.
      String payUrl = String.format("%skey={'orderNo':'%s','userid':'%s','roleid':'%s','money':'%s','productId':'%s','productName':'%s'," +
                      "'sign':'%s','reserve_1':'%s'}", info.pay_url, orderNo, userid, roleId, money, 
                      productId, productName, sign, reserve_1);
      
      Log.e(TAG, "SubmitPayUrl: " + payUrl);
      
      boolean flag = TalvirexWebView.shared().openUrl(payUrl);
      
      if (!flag) {
          Log.e(TAG, "open pay url fail");
      }
  }
  
  
  public void webResponse(String data) throws IOException {
     
      Log.e(TAG, "webResponse data = " + data);
      
      Gson data2Gson = new Gson();     
      // The string is read twice: here Gson reads only the pageIndex, and each handler then parses
      // the same string again with its own JsonReader. Null or empty data makes Gson return null,
      // so getPageIndex throws.
      WebViewResponseBeen responseBeen = data2Gson.fromJson(data, WebViewResponseBeen.class);     
           
      switch(responseBeen.getPageIndex()) {
      
      case TalvirexWebViewConfig.LOGIN_WEB_LOGIN:
          loginResult(new JsonReader(new StringReader(data)));
          break;
          
      case TalvirexWebViewConfig.PAY_WEB_ALIPAY:
          alipayResult(new JsonReader(new StringReader(data)));
          break;
          
      case TalvirexWebViewConfig.PAY_WEB_WOPLUS:
          // Posted to the main Looper, so doWoPlusPay and SmsPay.Pay run on the main thread
          // whatever thread delivered the page reply. Runnable.run cannot throw IOException, so it
          // is printed here.
          Handler mHandle = new Handler(Looper.getMainLooper()); 
          mHandle.post(new Runnable() { 
              @Override 
              public void run() { 
                  try {
                      doWoPlusPay(new JsonReader(new StringReader(data)));
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              } 
          }); 
          break;
          
      // The register and pay-home pages are accepted but cause no action; any other pageIndex is
      // only logged.
      case TalvirexWebViewConfig.LOGIN_WEB_FAST_REGISTER:

          break;
          
      case TalvirexWebViewConfig.LOGIN_WEB_REGISTER:
          
          break;
          
      case TalvirexWebViewConfig.PAY_WEB_HOME:
          
          break;
          
      default:
          Log.e(TAG, "------jsHandle the PageIndex undefine: " + responseBeen.getPageIndex() + "------");
      }
  }
  
  //登录回调结果
  protected void loginResult(JsonReader reader) throws IOException {
      // errorCode starts at -1, so a reply that has no errorCode counts as a failed login.
      int errorCode = -1;
      String errorMsg = "";
      String token = "";
      String userid = "";
      
      // Expects {"info":{"errorCode":...,"errorMsg":...,"token":...,"userid":...}}; keys it does
      // not know, at either level, are skipped.
      reader.setLenient(true);

      reader.beginObject();   //开始读取json  start    {  
      while (reader.hasNext()) {             
          String name = reader.nextName(); 
          
          if (name.equals("info")) {    //info
              reader.beginObject();     //解析info   start   {
              while (reader.hasNext()) {
                 
                  name = reader.nextName();
                  
                  if (name.equals("errorCode")) {
                      errorCode = reader.nextInt();
                    }else if(name.equals("errorMsg")){
                      errorMsg = reader.nextString();
                    }else if(name.equals("token")){
                      token = reader.nextString();
                    }else if(name.equals("userid")){
                        userid = reader.nextString();
                    }
                    else {
                      reader.skipValue();
                    }
                  
              }       
              reader.endObject();       //解析info    end   }
          }     
          else {         
              reader.skipValue();
          }
      }     
      reader.endObject();   //结束解析json    end   }     
      reader.close();
      
      Log.e(TAG, "errorMsg: " + errorMsg);
      
      // Only errorCode 0 closes the web activity and stores userid and token. Any other code only
      // logs errorMsg and leaves the page open.
      if (errorCode == 0) {     //登录成功
          TalvirexWebViewActivity.shared().exitWeb();
          LoginCheckInfo.share().setData(userid, token);
      }
      
  }
  
  //阿里安全支付回调结果
  protected void alipayResult(JsonReader reader) throws IOException {
     
      String url = "";  
      
      reader.setLenient(true);
      reader.beginObject();   //开始读取json  start    {  
      while (reader.hasNext()) {             
          String name = reader.nextName(); 
          
          if (name.equals("info")) {    //info
              // info must be a string holding the order info. The payment thread starts as soon as
              // it is read, before the rest of the object is parsed, and once for each info key.
              url = reader.nextString();
              Log.e(TAG, "pay url: " + url);
              Log.e(TAG, "pay url_2: " + url);  
              doAliSecurePay(url);
          }else {
              reader.skipValue();
          }
      }
      
      reader.endObject();   //结束解析json    end   }     
      reader.close();
      
      // If no info key was present, no payment starts and an empty url is logged.
      Log.e(TAG, "alipay url: " + url);
  }
  
  // 阿里支付sdk
  public void doAliSecurePay(final String orderInfo) {     
      
      Log.e(TAG, "-------doAliSecurePay---------");
      Log.e(TAG, orderInfo);     
      // The handler must exist before the thread below starts, because the thread hands it to
      // AliPay and posts its result to it.
      if(mHandler == null) {  
          mHandler = new Handler(){
              public void handleMessage(Message msg) {
                  Result result = new Result((String)msg.obj);  
                  // Opens securePay_url + "result=" + the result code whatever msg.what is; the
                  // switch below does nothing. If payment threw, msg.obj is "", so the code is ""
                  // and the URL ends in "result=".
                  TalvirexWebView.shared().openUrl(TalvirexSDKBaseInfo.share().securePay_url + "result=" + result.getResultCode());
                  Log.i(TAG, TalvirexSDKBaseInfo.share().securePay_url + "result=" + result.getResultCode());  
                  switch (msg.what) {
                  
                      case RQF_PAY:
                          break;
                          
                      default:
                          break;
                  }
              }
          };
      }
      
      Thread payThread = new Thread() {
          public void run()
          {
              Log.e(TAG, "--------alipay run----------");
              String result = "";
              try
              {
                  Log.i(TAG, "Class.forName(com.alipay.android.app.sdk.AliPay)");
                  // Loaded by reflection, so if the AliPay class is missing,
                  // ClassNotFoundException is caught and result stays "".
                  Class<?> aliPayClass = Class.forName("com.alipay.android.app.sdk.AliPay");
                  Class[] ConstructorParams = new Class[2];
                  ConstructorParams[0] = Activity.class;
                  ConstructorParams[1] = Handler.class;
                  Constructor<?> ct = aliPayClass.getConstructor(ConstructorParams);
                  Object[] ConArgList = new Object[2];
                  ConArgList[0] = TalvirexWebViewActivity.shared();
                  ConArgList[1] = mHandler;
                  // AliPay gets the web activity and the shared mHandler as its constructor
                  // arguments.
                  Object retobj = ct.newInstance(ConArgList);// 生成AliPay对象

                  Class[] MethodParams = new Class[1];
                  MethodParams[0] = boolean.class;
                  Method mt = aliPayClass.getMethod("setSandBox", MethodParams);
                  Object[] MethodArgs = new Object[1];
                  // Sandbox mode is on only when m_execute_type is 0.
                  MethodArgs[0] = TalvirexSDKBaseInfo.share().m_execute_type == 0; // 是否开启沙箱
                  mt.invoke(retobj, MethodArgs); // 用结构AliPay对象insance调用实例方法,其中带了个参数
                 
                  Class[] MethodParams1 = new Class[1];
                  MethodParams1[0] = String.class;
                  Method mt1 = aliPayClass.getMethod("pay", MethodParams1);
                  Object[] MethodArgs1 = new Object[1];
                  MethodArgs1[0] = orderInfo;
                  result = (String) mt1.invoke(retobj, MethodArgs1); // 用结构AliPay对象insance调用实例方法,其中带了个参数
              }
              catch (Exception e)
              {
                  e.printStackTrace();
              }
              
              Log.i(TAG, "result = "+result); 
              Message msg = new Message();
              msg.what = RQF_PAY;
              msg.obj = result;
              // The message is sent even after a failure, so the page is always reopened with some
              // result.
              mHandler.sendMessage(msg);
          }
      };
      
      payThread.start();
      return;
  }
  
  public void doWoPlusPay(JsonReader reader) throws IOException { //wo+ 支付回调
      
      Log.e(TAG, "reader = " + reader);
      
      String jsonPayData = "";
      
      reader.setLenient(true);
      reader.beginObject();   //开始读取json  start    {  
      while (reader.hasNext()) {             
          String name = reader.nextName(); 
          
          if (name.equals("info")) {    //info
              // info is a string that itself holds JSON; Gson maps it onto PayParam, whose
              // orderNo, productName, productId and money fill the InfoModel.
              jsonPayData = reader.nextString();
              
              Log.e(TAG, "pay jsonPayData: " + jsonPayData);
              
              Gson mGson = new Gson();
              PayParam payParam = mGson.fromJson(jsonPayData, PayParam.class);
              
              Log.e(TAG, "orderNo = " + payParam.orderNo);
              Log.e(TAG, "userid = " + payParam.userid);  
              Log.e(TAG, "productName = " + payParam.productName);  
              Log.e(TAG, "roleid = " + payParam.roleid);
              Log.e(TAG, "productId = " + payParam.productId);
              Log.e(TAG, "money = " + payParam.money);
              
              /*********调用SmsPay.Pay开始付款流程**********/
              InfoModel model = new InfoModel();                  
              model.setD_buyname(payParam.productName);   // 商品名称
              model.setD_companyname(Constant.company_name);  // 游戏公司名称 
              model.setD_gamename(Constant.appName);  // 游戏名称
              model.setD_servicemobile(Constant.customSerPhNum);  // 客服电话
              model.setD_price(payParam.money); // 付款金额
              model.setD_remark("请确认后付款");  //付款提示信息
              model.setS_orderID("dcxd" + payParam.orderNo);  //订单号
              model.setS_costID(payParam.productId);  //商品代码
              model.setF_lock(false);  //界面是否锁死
              
              // The result comes back later through MsgCallBack.SmsResult, not through a return
              // value.
              SmsPay.Pay(TalvirexWebViewActivity.shared(), model, Constant.payUI, new MsgCallBack());
          }else {
              reader.skipValue();
          }
      }
      
      reader.endObject();   //结束解析json    end   }     
      reader.close();
      
      Log.e(TAG, "woPlusPaydata: " + jsonPayData);
  }
  
  // 短代支付回调
  class MsgCallBack implements SmsCallback {  
      public void SmsResult(int code, String arg1) {
          String payStatus;
          // Only code 0 counts as success; arg1 is ignored. Unlike the Alipay path, the status
          // word is appended straight to securePay_url with no "result=".
          if (code == 0) {
              Log.e(TAG, "充值成功！");  
              payStatus = "paySucessfull！";
              TalvirexWebView.shared().openUrl(TalvirexSDKBaseInfo.share().securePay_url + payStatus);  
          }
          else {
              Log.e(TAG, "充值失败！");  
              payStatus = "payFail！";
              TalvirexWebView.shared().openUrl(TalvirexSDKBaseInfo.share().securePay_url + payStatus);  
          }
      }
  }
    
}
