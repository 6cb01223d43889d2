/*
 * Shows a URL in the SDK web window. If a TalvirexWebViewActivity is alive, the URL is loaded into
 * it and true is returned. Otherwise the activity is started from the main activity with the URL
 * and 0.8 scale extras, and false is returned.
 */
package talvirex.sdk.android.framework.webView;

import android.content.Intent;

import talvirex.sdk.android.framework.AndroidPlatform;

public class TalvirexWebView {
	private static TalvirexWebView instance = null;
	
	public static TalvirexWebView shared(){
		if(instance == null){
			instance = new TalvirexWebView();
		}
		return instance;
	}
	
	public boolean openUrl(String urlStr) {
		boolean ret = false;
		if(urlStr.trim().length() == 0){
			return ret;
		}
		
		if(TalvirexWebViewActivity.shared() != null){
			TalvirexWebViewActivity.shared().requestUrl(urlStr);
			ret = true;
		}else {
			Intent it = new Intent(AndroidPlatform.getMainActivity(), TalvirexWebViewActivity.class);
			it.putExtra("url", urlStr);
			// The extra keys must match the spelling TalvirexWebViewActivity reads in onCreate.
			it.putExtra("x_sacle", 0.8f);
			it.putExtra("y_sacle", 0.8f);
			AndroidPlatform.getMainActivity().startActivity(it);
		}
		
		return ret;
	}
}
