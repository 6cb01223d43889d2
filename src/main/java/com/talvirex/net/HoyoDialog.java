/*
 * Shows a web page in a dialog styled for the game and tells a HoyoListener each time the dialog
 * is dismissed. The constructor builds the WebView, loads the URL and sets the dismiss hook.
 * setWidth and setHeight resize the window later by rewriting its layout attributes.
 */
package com.talvirex.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvirex.jxcq.jxcq;

/**
 * 游戏内网页对话框：显示一个加载指定URL的WebView，关闭时通知HoyoListener。
 */
public class HoyoDialog extends Dialog {
    public HoyoDialog(Context context, String url, final HoyoListener listener) {
        super(context, jxcq.getJxcqDialogStyle());
        getWindow().setBackgroundDrawableResource(jxcq.getJxcqDialogBgd());

        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view rather than passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setContentView(webView);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener is not checked, so it must not be null.
                listener.onClosed();
            }
        });
    }

    public void setWidth(int width) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
    }

    public void setHeight(int height) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = height;
        getWindow().setAttributes(params);
    }
}
