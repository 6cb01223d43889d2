/*
 * Main Cocos2d-x activity: on creation it records the screen size, gives PushLocalNotifyManager
 * its context, starts JPush, and fills Constant with channel values from string resources, then
 * forwards lifecycle and back-key events to AndroidPlatform.share(). Its public methods post
 * results to mHandler, open install or browser intents, and queue web pages that HoyoDialog shows
 * one at a time.
 */
package com.talvirex.jxcq;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import talvirex.sdk.android.framework.AndroidPlatform;
import talvirex.sdk.android.framework.Constant;

import com.talvirex.jxcq.common.PushLocalNotifyManager;
import com.talvirex.net.HoyoDialog;
import com.talvirex.net.HoyoListener;
import com.talvirex.net.Util;
import com.talvirex.qnol.uc.R;
import com.talvirex.util.HoyoUtil;

import java.util.Stack;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.TalvirexSdk;

public class jxcq extends Cocos2dxActivity {
    private int screenWidth;
    private int screenHeight;

    protected void onCreate(Bundle savedInstanceState) {
        HoyoUtil.loadLatestSoFile(this);
        super.onCreate(savedInstanceState);
        TalvirexSdk.init(this);
        /**
         * 获取屏幕分辨率
         */
        Display display = getWindowManager().getDefaultDisplay();
        // Stored for sizing the web view dialog in toOpenWebView.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // Must run before any alarm is added; PushLocalNotifyManager returns without scheduling
        // while its context is null.
        PushLocalNotifyManager.shared().setContext(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        AndroidPlatform.setActivity(this);
        Constant.APP_ID = getString(R.string.channel_app_id);
        Constant.merchant_ID = getString(R.string.channel_merchant_id);
        Constant.APP_KEY = getString(R.string.channel_app_key);
        Constant.serverId_uc = getString(R.string.game_serverId);
        // COL_OnCreate runs only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            AndroidPlatform.share().COL_OnCreate(this);

            Log.e("ColAndroidSDK", "主PackageName" + getPackageName());
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 RGB colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * PushNotification uses this resource as the notification icon.
     */
    public static int getAppIcon() {
        return R.drawable.icon;
    }
    
    public static int getJxcqDialogStyle(){
    	return R.style.JXCQ_ALert_dialog_style ;
    }
    
    public static int getJxcqDialogBgd(){
    	return R.drawable.alert_dlg_bgd ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidPlatform.share().COL_Resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidPlatform.share().COL_GamePause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AndroidPlatform.share().COL_Destory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AndroidPlatform.share().COL_Stop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the back key is consumed and routed to COL_ExitGame, so
        // default back handling never finishes the activity; every other key goes to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            Log.e("ColAndroidSDK", "点击返回按键！");
            AndroidPlatform.share().COL_ExitGame();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Posts the string under "result" to mHandler with what 3; getMessage does the same with what
     * 4, so the handler tells the two apart by that code.
     */
    public void dealMessage(String message) {
        Message msg = new Message();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("result", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void getMessage(String message) {
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("result", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    public void toSetupNewVersion(String apkName) {
        if (apkName == null || "".equals(apkName)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + apkName), //
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    public void toCallUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Pending page URLs, popped last-in first-out; isWebViewShown keeps at most one dialog open at
     * a time.
     */
    private Stack<String> webViewUrls;
    private boolean isWebViewShown;

    /**
     * Shows the most recently queued URL when no dialog is open; closing it clears the flag and
     * calls this again, so if B and C are added while A is open, C and then B follow.
     */
    public void toOpenWebView() {
        if (webViewUrls != null && !isWebViewShown && webViewUrls.size() > 0) {
            String url = webViewUrls.pop();
            if (url == null || "".equals(url)) {
                return;
            }
            HoyoDialog dialog = new HoyoDialog(this, url, new HoyoListener() {
                @Override
                public void onClosed() {
                    isWebViewShown = false;
                    toOpenWebView();
                }

            });
            // Height is 80% of the screen height and width keeps a 680:500 ratio; with
            // screenHeight 720, height is 576 and width is 783.
            dialog.setWidth(screenHeight * 8 / 10 * 680 / 500);
            dialog.setHeight(screenHeight * 8 / 10);
            dialog.show();
            isWebViewShown = true;
        }
    }

    public void addWebView(String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        if (webViewUrls == null) {
            webViewUrls = new Stack<String>();
        }
        webViewUrls.push(url);
        toOpenWebView();
    }

    public void showInfos(String msg) {
        Util.alert(this, "game:" + msg);
    }
}
