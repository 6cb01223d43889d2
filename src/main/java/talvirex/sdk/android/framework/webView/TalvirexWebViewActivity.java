/*
 * Shows web pages in a scaled, undimmed window. The newest instance is kept in a static field so
 * TalvirexWebView can reuse it, and finish clears it. onCreate sizes the window from intent
 * extras, wires the close button and calls requestUrl. requestUrl builds the WebView lazily, with
 * JavaScript on and this activity exposed under WEB_JS_CODE. jsHandle decodes a JSON message:
 * close actions call exitWeb, which finishes and notifies native code, alert actions are only
 * logged, and anything else goes to AndroidOwn.webResponse. Navigation stays in the view only on
 * the host of the last requested URL.
 */
package talvirex.sdk.android.framework.webView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import talvirex.sdk.android.framework.AndroidOwn;
import talvirex.sdk.android.framework.CallBackNotify;
import talvirex.sdk.android.framework.JniLogic;

import com.google.gson.Gson;

import java.io.IOException;

@SuppressLint("SetJavaScriptEnabled")
public class TalvirexWebViewActivity extends Activity {	
	public static final String TAG = "TalvirexWebView";
	public static Activity activity;
	/**
	 * Set in the constructor and cleared in finish, so shared() is non-null only while an instance
	 * exists and has not been finished.
	 */
	private static TalvirexWebViewActivity instance = null;
	public WebView webView = null;
	// Host of the last page the app itself opened; only links on it stay in the web view.
	private String siteHost = null;
	
	
	public static TalvirexWebViewActivity shared(){
		return instance;
	}
	
	public TalvirexWebViewActivity() {
		instance =  this;
		webView = null;
		Log.e(TAG, "new TalvirexWebViewActivity");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws an AndroidRuntimeException if a
		// window feature is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		// The layout is looked up by resource name at runtime, so it must exist under "web_layout"
		// in the host app's package.
		int layout = getResources().getIdentifier("web_layout", "layout", getPackageName());
		setContentView(layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layout);
		// Falls back to 0.8 of the screen in each direction when the extras are absent.
		setActivityScale(getIntent().getFloatExtra("x_sacle", 0.8f), getIntent().getFloatExtra("y_sacle", 0.8f));
		
		initWithUrl(getIntent().getStringExtra("url"));
		
		activity = this;
	}
	
	public void setActivityScale(float x_scale, float y_scale){
		Log.e(TAG,"x_scale:"+x_scale+"y_scale: "+y_scale);
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// For example, on a 1080-pixel-high and 1920-pixel-wide display at 0.8, the window gets
		// height 864 and width 1536; the int cast truncates any fraction.
		params.height = (int)(dm.heightPixels*y_scale);
		params.width = (int)(dm.widthPixels*x_scale);
		//透明度
		params.alpha = 1.0f;
		//黑暗度
		params.dimAmount=0.0f;
		//设置窗口属性
		getWindow().setAttributes(params);
	}
	
	/**
	 * A blank URL returns false without touching the UI; otherwise the close button is wired
	 * before the page is loaded.
	 */
	public boolean initWithUrl(String urlStr){
		boolean ret = false;
		if(urlStr.trim().length() == 0) {
			return ret;
		}
		ret = true;
		addCloseBtn();
		requestUrl(urlStr);
		return ret;
	}
	
	public void  addCloseBtn(){
		// The button id is also resolved by name, from the layout inflated in onCreate.
		int btnColse = getResources().getIdentifier("wbe_colse", "id", getPackageName());
		
		Button btn = (Button) findViewById(btnColse);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitWeb();
			}
		});
	}
	
	public void requestUrl(String urlStr) {
		// The WebView is built only on the first request; later calls, such as those from
		// TalvirexWebView.openUrl, reuse it and just load the new URL.
		if(webView == null){
			DisplayMetrics dm = getResources().getDisplayMetrics();
			LinearLayout.LayoutParams lp = 
						new LinearLayout.LayoutParams(dm.widthPixels/2,dm.heightPixels/2);
			webView = new WebView(this);
			webView.setLayoutParams(lp);
			
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setJavaScriptEnabled(true);
			
			webView.setWebViewClient(new _WebViewClient());
			webView.setWebChromeClient(new _WebChromeClient());
			// Page scripts reach this activity's public methods through a global object named by
			// WEB_JS_CODE.
			webView.addJavascriptInterface(this, TalvirexWebViewConfig.WEB_JS_CODE);
			
			// Replaces the web_layout content set in onCreate with the WebView itself.
			setContentView(webView);
		}
		
		// Updated before loading, so link checks in _WebViewClient compare against the newest
		// page's host; it is null for a URL with no host.
		siteHost = Uri.parse(urlStr).getHost();
		webView.loadUrl(urlStr);
	}
	

    
    /**
     * A string that fails to parse is treated like an empty one, since Gson returns null for empty
     * input. A pageIndex or action of -1 drops the message. Login and pay share close 0 and alert
     * 1, so the page kind never changes dispatch; any other action, such as 2, is forwarded as the
     * raw JSON string.
     */
    public void jsHandle(String response) {	 
    	Log.e(TAG, "------jsHandle:------");   
		Log.e(TAG, "response: "+response);
    	WebViewResponseBeen responseBeen = null;
		try {
			responseBeen = new Gson().fromJson(response, WebViewResponseBeen.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(responseBeen == null){
			return;
		}
		if(responseBeen.getPageIndex() == -1){
			return;
		}
		if(responseBeen.getAction() == -1){
			return;
		}
		
		if (responseBeen.getAction() == TalvirexWebViewConfig.LOGIN_ACTION_CLOSE || 
				responseBeen.getAction() == TalvirexWebViewConfig.PAY_ACTION_CLOSE) {
			
			exitWeb();
		}else if(responseBeen.getAction() == TalvirexWebViewConfig.LOGIN_ACTION_ALERT ||
				responseBeen.getAction() == TalvirexWebViewConfig.PAY_ACTION_ALERT){
			String  alertStr = responseBeen.getAlert();
			Log.e(TAG, "------alertStr:------\n"+alertStr+"\n");
		}else {
			try {
				AndroidOwn.getSingleton().webResponse(response);
			} catch (IOException e) {
				e.printStackTrace();
			}
	
		}
				
	}
    
    /**
     * finish runs first, so the static instance is cleared before native code hears of the close;
     * a later openUrl then starts a fresh activity.
     */
    public void exitWeb(){
    	Log.e(TAG, "exitWeb");
    	finish();
		CallBackNotify cib = new CallBackNotify();
		cib.notifyType = CallBackNotify.ANDROID_NOTIFY_TYPE_WBEVIEW_COLSE;
		JniLogic.javaToCCallBack(cib.ToJsonString());
    }
  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; only with no history does default handling
		// run, and that path skips the native close notification sent by exitWeb.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			Log.e(TAG, "webviewGoBack");
		    return true;
		}else{
		    return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void finish() {
		instance = null;
		super.finish();
	}
	
	/**
	 * Decides where navigations go and shows a loading dialog while a page loads.
	 */
	public class _WebViewClient extends WebViewClient{
		public ProgressDialog progressBar;
		
        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links off the app's own site get no js bridge: they open in the browser.
            if (TextUtils.equals(Uri.parse(url).getHost(), siteHost)) {
                view.loadUrl(url);
            } else {
                // Without this catch, a URL no installed app can open would crash with
                // ActivityNotFoundException.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "no app opens " + url);
                }
            }
            return true;
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode,
        	                String description, String failingUrl) {       
            super.onReceivedError(view, errorCode, description, failingUrl);  
            Log.e(TAG, "加载页面失败");
            Toast.makeText(TalvirexWebViewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
  
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new dialog is made only when none is showing, so a redirect during loading does
            // not stack dialogs.
            if (progressBar == null || !progressBar.isShowing()) {
                progressBar = new ProgressDialog(TalvirexWebViewActivity.this);
                progressBar.setMessage("加载中...");
                progressBar.setInverseBackgroundForced(isChild());
            }
            progressBar.show();
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
        }
    };
      
    /**
     * Replaces page alert and confirm with native dialogs; returning true tells the WebView the
     * dialog is handled, and the script stays blocked until the JsResult is confirmed or
     * cancelled.
     */
    public class _WebChromeClient extends WebChromeClient {
    	  //处理javascript中的alert
        @Override
        public boolean onJsAlert(WebView view, String  url, String message ,final JsResult  result){
            //构建一个Builder来显示网页中的对话框
            AlertDialog.Builder builder =  new AlertDialog.Builder(TalvirexWebViewActivity.this);
            builder.setTitle("提示");
            // Not cancelable, so the script is resumed only through the button that confirms the
            // JsResult.
            builder.setCancelable(false);
            builder.setMessage( message );
            builder.setPositiveButton("确定",
                   new DialogInterface.OnClickListener() {
                         public void  onClick(DialogInterface dialog, int  which) {
                             result.confirm();
                       }
                   });
            builder.create();
            builder.show();
            return  true ;
        }
      
      
        //处理JavaScript中的confirm
        @Override 
        public boolean onJsConfirm(WebView view, String url, String  message, final JsResult  result){
            AlertDialog.Builder builder =  new AlertDialog.Builder(TalvirexWebViewActivity.this);
            builder.setMessage(message).setCancelable(false).setPositiveButton(
                "确定", 
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int  which) {
                        Toast.makeText(TalvirexWebViewActivity.this,"you clicked yes", Toast.LENGTH_SHORT).show();
                        // Confirming also closes the window through finish, which clears the
                        // static instance but sends no native close notification.
                        TalvirexWebViewActivity.this.finish();
                        result.confirm();
                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                         public void  onClick(DialogInterface dialog, int  which) {
                             // Cancel resumes the script with a false result and leaves the window
                             // open.
                             result.cancel();
                        }
                     });
            builder.create().show();
            return  true ;
        }
    }
}
