/*
 * Read-only holder for a page reply; pageIndex and action stay -1 and alert stays null unless they
 * are filled in.
 */
package talvirex.sdk.android.framework.webView;

/**
 * 网页通过jsHandle传回的json，键名见TalvirexWebViewConfig；缺少的键为-1。
 */
public class WebViewResponseBeen {
	private int pageIndex = -1;
	private int action = -1;
	private String alert;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getAction() {
		return action;
	}

	public String getAlert() {
		return alert;
	}
}
