/*
 * Robolectric tests of JavaLogic in both directions. Game notifications given to cToJavaCallBack
 * must reach the right AndroidPlatform method. The platform must be chosen from the game's init
 * info. Data that JavaLogic sends must appear in calls.log in order.
 */
package talvirex.sdk.android.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static talvirex.sdk.android.framework.GameSide.notifyJson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvirex.sdk.android.framework.GameSide.RecordingPlatform;
import talvirex.sdk.android.platform.PlatformNone;
import talvirex.sdk.android.platform.own.col.AndroidPlatform_col;

@RunWith(RobolectricTestRunner.class)
public class JavaLogicTest {
    @Before
    public void setUp() throws Exception {
        // Without this, a platform or answer file left by the previous test would decide the
        // outcome.
        GameSide.reset();
    }

    @Test
    public void gameNotificationsReachThePlatformByType() throws Exception {
        // This order replaces the sample one, so the recorded ID o7 rather than 20261216001 shows
        // that the order is read from the file when the notification arrives.
        GameSide.write("GetOrderParam.json", "{\"payOrderId\":\"o7\",\"productId\":\"p7\",\"totalMoney\":6}");
        RecordingPlatform platform = new RecordingPlatform();
        // Each pair is a type and a code. Seventeen notifications yield thirteen expected calls,
        // so four of them must reach no platform method at all.
        int[][] notifications = {{2, -1}, {3, 0}, {3, 1}, {4, -1}, {7, -1}, {769, -1}, {513, -1}, {514, -1},
                {515, -1}, {772, -1}, {1537, 0}, {1537, 2}, {257, 1}, {257, 0}, {258, -1}, {8, 0}, {9999, 0}};
        for (int[] n : notifications) {
            JavaLogic.cToJavaCallBack(notifyJson(n[0], n[1]));
        }
        // The assertion runs straight after the loop without idling the looper, so each
        // notification must be handled before cToJavaCallBack returns.
        assertEquals(asList("COL_LoginView", "COL_CloseLoginView", "COL_CloseLoginView", "COL_ExitGame",
                "COL_LoginOut", "COL_EnterCenter", "COL_OpenBBS", "COL_OpenUserReflect", "COL_accountSwitch",
                "roleInfoCallBack true", "roleInfoCallBack false", "COL_SubmitOrder o7", "COL_SubmitBuy p7"),
                platform.calls);
    }

    @Test
    public void submittedOrderOnTheOwnPlatformAsksTheGameToCreateIt() throws Exception {
        // With no platform installed, share() builds AndroidPlatform_col from the sample init
        // info. PayParam then holds the sample order, and the game gets back type 257 with code -1
        // as the only logged line.
        JavaLogic.cToJavaCallBack(notifyJson(258, 0));
        assertTrue(AndroidPlatform.share() instanceof AndroidPlatform_col);
        assertEquals("jxcq_gold_60", PayParam.share().productId);
        assertEquals(6.0f, PayParam.share().totalMoney, 0);
        assertEquals(asList("javaToCCallBack " + notifyJson(257, -1)), GameSide.calls());
    }

    @Test
    public void platformComesFromTheGamesInitInfo() throws Exception {
        // An m_platform_type of -1 selects PlatformNone.
        GameSide.initInfo("{\"is_target_android\":true,\"m_platform_type\":-1}");
        assertTrue(AndroidPlatform.share() instanceof PlatformNone);
        // The notification has no notifyCode, yet the game still gets type 1 back with code 0.
        JavaLogic.cToJavaCallBack("{\"notifyType\":1}");
        assertEquals(asList("javaToCCallBack " + notifyJson(1, 0)), GameSide.calls());

        // The instance is cleared so that share() builds the platform again from the new init info
        // instead of keeping PlatformNone.
        AndroidPlatform.instance = null;
        // Own type 9 is one that the creator does not build: both calls give null, with no
        // fallback to PlatformNone.
        GameSide.initInfo("{\"is_target_android\":true,\"m_platform_type\":0,\"m_platform_own_type\":9}");
        assertNull(PlatformCreator.CreateOwnPlatformInstance());
        assertNull(AndroidPlatform.share());
    }

    @Test
    public void javaHandsItsDataToTheGame() throws Exception {
        JavaLogic.Set3rdSdkInfo();
        LoginCheckInfo check = LoginCheckInfo.share();
        check.InitLoginCheckInfo("{\"userId\":\"u1\",\"token\":\"t1\",\"reserved\":\"r1\"}");
        JavaLogic.SetLoginCheckInfo(check);
        JavaLogic.SetLoginReslutInfo("{\"userId\":\"u1\"}", 0);
        JavaLogic.SetLoginReslutInfo("{\"userId\":\"u2\"}", 2);
        PayParam.share().initWithOrderParam(JavaLogic.GetOrderParam());
        JavaLogic.SetPayParam(PayParam.share());

        List<String> calls = GameSide.calls();
        // Code 0 sends SetLoginReslutInfo followed by notification 8. Code 2 sends only
        // notification 8 with code 2, so the u2 data never reaches the game. SetLoginCheckInfo is
        // always followed by type 3, code -1.
        assertEquals(asList("Set3rdSdkInfo {\"isHaveUserCenter\":0}",
                "SetLoginCheckInfo {\"userId\":\"u1\",\"token\":\"t1\",\"reserved\":\"r1\"}",
                "javaToCCallBack " + notifyJson(3, -1),
                "SetLoginReslutInfo {\"userId\":\"u1\"}",
                "javaToCCallBack " + notifyJson(8, 0),
                "javaToCCallBack " + notifyJson(8, 2)), calls.subList(0, 6));
        // Only part of the pay JSON is matched. A field named gson must not appear in the
        // serialized output.
        assertTrue(calls.get(6), calls.get(6).startsWith("SetPayParam {")
                && calls.get(6).contains("\"productId\":\"jxcq_gold_60\",\"unitPrice\":6.0,\"totalMoney\":6.0")
                && !calls.get(6).contains("\"gson\""));
        assertEquals("javaToCCallBack " + notifyJson(257, -1), calls.get(7));
        // Exactly eight lines, so nothing else was sent to the game.
        assertEquals(8, calls.size());
    }

    @Test
    public void gameDataIsReadFromItsJson() {
        OrderParam order = JavaLogic.GetOrderParam();
        assertEquals("20261216001", order.payOrderId);
        // This value comes from the sample GetOrderParam.json, and it depends on the UTF-8 read.
        assertEquals("60元宝", order.productName);
        assertEquals(1, order.amount);
        assertEquals(6.0f, order.totalMoney, 0);

        RoleInfo role = RoleInfo.share();
        assertEquals("聂小倩", role.roleName);
        assertEquals(28, role.level);
        assertTrue(role.toJsonStr().contains("\"roleId\":\"10086\""));

        CallBackNotify notify = new CallBackNotify("{\"notifyType\":772}");
        assertEquals(772, notify.notifyType);
        // When notifyCode is absent, it falls back to ANDROID_NOTIFY_CODE_NONE.
        assertEquals(CallBackNotify.ANDROID_NOTIFY_CODE_NONE, notify.notifyCode);
    }
}
