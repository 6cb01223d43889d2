/*
 * Robolectric tests of TalvirexWebViewActivity, the page the app opens for login and payment. Each
 * test resets the game side and starts the jxcq activity. A game notification then leads the app
 * to start the page, and the test builds the page from that intent. Tests check the URL it loads
 * and how it handles links, keys, window scales and jsHandle messages, and they read calls.log to
 * see what the page sends back to the game.
 */
package talvirex.sdk.android.framework.webView;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvirex.sdk.android.framework.GameSide.notifyJson;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.talvirex.jxcq.jxcq;

import talvirex.sdk.android.framework.GameSide;
import talvirex.sdk.android.framework.JavaLogic;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The payment result follows the question mark.
     */
    private static final String SECURE_PAY = "http://127.0.0.1:8080/securePay?";

    private jxcq game;

    @Before
    public void setUp() throws Exception {
        GameSide.reset();
        // The game activity must exist before a notification arrives, because the app starts the
        // page from it.
        game = GameSide.start();
    }

    /** The game's notification opens the page; Android starts the activity the app asked for. */
    private TalvirexWebViewActivity openPage(int notifyType) {
        JavaLogic.cToJavaCallBack(notifyJson(notifyType, 0));
        // Robolectric records started activities but does not launch them, so the page is built
        // here from the recorded intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(TalvirexWebViewActivity.class, intent).setup().get();
    }

    private static String loaded(TalvirexWebViewActivity page) {
        // Gives the last URL passed to loadUrl on this WebView.
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void loginPageOpensAndItsCloseButtonTellsTheGame() throws Exception {
        TalvirexWebViewActivity page = openPage(2);
        assertEquals("http://127.0.0.1:8080/login?key={'appCode':'jxcq','channelCode':'talvirex',"
                + "'version':'1.0.0','clientType':'android'}", loaded(page));

        // The close button's ID is looked up by its resource name as spelled. Clicking it must
        // finish the page, clear shared() and send type 1281 with code -1 to the game.
        page.findViewById(page.getResources().getIdentifier("wbe_colse", "id", page.getPackageName())).performClick();
        assertTrue(page.isFinishing());
        assertNull(TalvirexWebViewActivity.shared());
        assertEquals(asList("javaToCCallBack " + notifyJson(1281, -1)), GameSide.calls());
    }

    @Test
    public void offSiteLinksGoToTheBrowserAndKeysLeaveThePageOpen() throws Exception {
        TalvirexWebViewActivity page = openPage(2);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // A link on the same host loads inside the page. Another host opens the browser with that
        // URL as the intent data, and the page stays where it was.
        client.shouldOverrideUrlLoading(page.webView, "http://127.0.0.1:8080/register");
        client.shouldOverrideUrlLoading(page.webView, "http://example.com/ad");
        assertEquals("http://127.0.0.1:8080/register", loaded(page));
        assertEquals("http://example.com/ad", shadowOf(page).getNextStartedActivity().getDataString());

        // Once history can go back, Back goes back a page and is reported as handled rather than
        // closing the page. Volume Up must not call goBack, so the count stays at 1.
        shadowOf(page.webView).setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void createdOrderOpensThePayPage() {
        // Built from the sample order: orderNo is the pay order ID 20261216001 with dcxd in front,
        // userid and roleid are both 10086, and money is 6.0.
        assertEquals("http://127.0.0.1:8080/pay?key={'orderNo':'dcxd20261216001','userid':'10086','roleid':'10086',"
                + "'money':'6.0','productId':'jxcq_gold_60','productName':'60元宝','sign':'sign','reserve_1':'r1'}",
                loaded(openPage(257)));
    }

    @Test
    public void pageTakesTheScalesItIsOpenedWith() {
        // The extra keys x_sacle and y_sacle are spelled as the page reads them. On a 480 by 800
        // display, 0.5 and 0.25 give a 240 by 200 window.
        Intent intent = new Intent(game, TalvirexWebViewActivity.class).putExtra("url", "http://127.0.0.1:8080/x")
                .putExtra("x_sacle", 0.5f).putExtra("y_sacle", 0.25f);
        TalvirexWebViewActivity page = Robolectric.buildActivity(TalvirexWebViewActivity.class, intent).setup().get();
        DisplayMetrics dm = new DisplayMetrics();
        page.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = page.getWindow().getAttributes();
        assertEquals((int) (dm.widthPixels * 0.5f), params.width);
        assertEquals((int) (dm.heightPixels * 0.25f), params.height);
    }

    @Test
    public void loginResultClosesThePageAndHandsTheLoginToTheGame() throws Exception {
        TalvirexWebViewActivity page = openPage(2);
        // A successful login (errorCode 0) finishes the page. The closing notice 1281 reaches the
        // game before SetLoginCheckInfo and type 3.
        page.jsHandle("{\"pageIndex\":0,\"action\":2,\"info\":{\"errorCode\":0,\"errorMsg\":\"ok\",\"token\":\"t1\",\"userid\":\"u1\"}}");
        assertTrue(page.isFinishing());
        List<String> calls = GameSide.calls();
        assertEquals("javaToCCallBack " + notifyJson(1281, -1), calls.get(0));
        assertTrue(calls.get(1), calls.get(1).startsWith("SetLoginCheckInfo {\"userId\":\"u1\",\"token\":\"t1\""));
        assertEquals("javaToCCallBack " + notifyJson(3, -1), calls.get(2));
    }

    @Test
    public void pageMessagesOnlyActOnAKnownPageAndAction() throws Exception {
        TalvirexWebViewActivity page = openPage(2);
        // Bad JSON, a missing pageIndex or action, the alert action and a failed login (errorCode
        // 1) must all leave the page open and send nothing to the game.
        page.jsHandle("not json");
        page.jsHandle("{\"action\":0}");
        page.jsHandle("{\"pageIndex\":0}");
        page.jsHandle("{\"pageIndex\":0,\"action\":1,\"alert\":\"密码错误\"}");
        page.jsHandle("{\"pageIndex\":0,\"action\":2,\"info\":{\"errorCode\":1,\"errorMsg\":\"bad\",\"userid\":\"u1\"}}");
        assertFalse(page.isFinishing());
        assertTrue(GameSide.calls().isEmpty());

        // Only now, with page 10 and action 0, does the page close.
        page.jsHandle("{\"pageIndex\":10,\"action\":0}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void alipayPageOpensTheSecurePayPageWithThePayStatus() throws Exception {
        TalvirexWebViewActivity page = openPage(257);
        page.jsHandle("{\"pageIndex\":11,\"action\":2,\"info\":\"partner=1&out_trade_no=dcxd20261216001\"}");
        // 4000 is the resultStatus that AliPay.pay gives in this build.
        String expected = SECURE_PAY + "result=4000";
        // The result arrives later. The loop sleeps and runs pending main-looper tasks up to 100
        // times (about five seconds) before the final assert reports the last URL.
        for (int i = 0; i < 100 && !expected.equals(loaded(page)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, loaded(page));
    }

    @Test
    public void woPlusPageRunsTheSmsPayAndOpensItsResult() {
        TalvirexWebViewActivity page = openPage(257);
        page.jsHandle("{\"pageIndex\":12,\"action\":2,\"info\":\"{'orderNo':'20261216001','productId':'jxcq_gold_60',"
                + "'productName':'60元宝','money':6}\"}");
        // A single idle of the main looper is enough here. The expected text ends in a full-width
        // exclamation mark and must match exactly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SECURE_PAY + "payFail！", loaded(page));
    }
}
