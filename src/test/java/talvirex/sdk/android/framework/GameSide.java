/*
 * Stands in for the game's side of the bridge in tests, using JSON answer files and calls.log in
 * the directory named by TALVIREX_GAME_DIR. reset() must run before each test: it restores the
 * sample answers, clears the log and the singletons, then reloads base info. Tests change answers
 * with write() or initInfo(), drive the app, then read calls() to see in order what reached the
 * game.
 */
package talvirex.sdk.android.framework;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import com.talvirex.jxcq.jxcq;

import talvirex.sdk.android.framework.webView.TalvirexWebViewActivity;

/**
 * The game's side of the bridge in tests: the native stand-in's files under TALVIREX_GAME_DIR.
 */
public class GameSide {
    /**
     * This is read once when the class loads. If TALVIREX_GAME_DIR is unset, getenv gives null and
     * Paths.get throws, so GameSide fails to initialize.
     */
    public static final Path DIR = Paths.get(System.getenv("TALVIREX_GAME_DIR"));

    /**
     * Puts the sample game files back, empties calls.log and forgets the platform and the open page
     * that an earlier test left in the app's statics.
     */
    public static void reset() throws Exception {
        // A second load in the same class loader is ignored, so running this in every test's setup
        // costs nothing after the first time.
        System.loadLibrary("cocos2dcpp");
        for (String name : new String[] {"GetInitInfo.json", "GetRoleInfo.json", "GetOrderParam.json"}) {
            // The source path is relative to the working directory. REPLACE_EXISTING overwrites
            // answers changed by an earlier test; without it the copy throws once the file exists.
            Files.copy(Paths.get("stubs/cocos2dcpp", name), DIR.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        // After this, calls() gives an empty list until the next line is logged.
        Files.deleteIfExists(DIR.resolve("calls.log"));
        AndroidPlatform.instance = null;
        AndroidOwn.instance = null;
        // Reflection reaches the page's static field whatever its access. Without it, a page
        // opened by the previous test would still be returned by shared().
        Field page = TalvirexWebViewActivity.class.getDeclaredField("instance");
        page.setAccessible(true);
        page.set(null, null);
        // Base info is re-read from the restored GetInitInfo.json, so an answer set by initInfo()
        // in the last test does not carry over.
        TalvirexSDKBaseInfo.share().InitTalvirexSDKBaseInfo();
    }

    /** The game answers GetInitInfo with this from now on. */
    public static void initInfo(String json) throws Exception {
        write("GetInitInfo.json", json);
        // The file must be written before this reload, or the old answer stays in effect.
        TalvirexSDKBaseInfo.share().InitTalvirexSDKBaseInfo();
    }

    public static void write(String name, String json) throws Exception {
        // This replaces the whole file. UTF-8 keeps Chinese text such as product names intact.
        Files.write(DIR.resolve(name), json.getBytes("UTF-8"));
    }

    /** What reached the game, a line a call. */
    public static List<String> calls() throws Exception {
        Path log = DIR.resolve("calls.log");
        // A missing log means nothing was sent, so an empty list is returned.
        return Files.exists(log) ? Files.readAllLines(log) : new ArrayList<String>();
    }

    /**
     * For example, notifyJson(3, -1) gives {"notifyType":3,"notifyCode":-1}.
     */
    public static String notifyJson(int type, int code) {
        return "{\"notifyType\":" + type + ",\"notifyCode\":" + code + "}";
    }

    public static jxcq start() {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(jxcq.class).setup().get();
    }

    /** A platform that records each call the game's notifications and the activity make. */
    public static class RecordingPlatform extends AndroidPlatform {
        public final List<String> calls = new ArrayList<String>();

        public RecordingPlatform() {
            // Each new instance replaces the current platform, and reset() clears it again.
            AndroidPlatform.instance = this;
        }

        public void COL_Init() { calls.add("COL_Init"); }
        public void COL_LoginView() { calls.add("COL_LoginView"); }
        public void COL_CloseLoginView() { calls.add("COL_CloseLoginView"); }
        public void COL_LoginOut() { calls.add("COL_LoginOut"); }
        public void COL_EnterCenter() { calls.add("COL_EnterCenter"); }
        public void COL_accountSwitch() { calls.add("COL_accountSwitch"); }
        public void COL_OpenBBS() { calls.add("COL_OpenBBS"); }
        public void COL_OpenUserReflect() { calls.add("COL_OpenUserReflect"); }
        public void COL_ExitGame() { calls.add("COL_ExitGame"); }
        /**
         * The order ID and product ID are recorded so that tests can tell which data arrived, not
         * only that the call happened.
         */
        public void COL_SubmitOrder(OrderParam order) { calls.add("COL_SubmitOrder " + order.payOrderId); }
        public void COL_SubmitBuy(PayParam pay) { calls.add("COL_SubmitBuy " + pay.productId); }
        public void roleInfoCallBack(boolean isSuc) { calls.add("roleInfoCallBack " + isSuc); }
        public void COL_OnCreate(Object activity) { calls.add("COL_OnCreate"); }
        public void COL_Resume() { calls.add("COL_Resume"); }
        public void COL_GamePause() { calls.add("COL_GamePause"); }
        public void COL_Stop() { calls.add("COL_Stop"); }
        public void COL_Destory() { calls.add("COL_Destory"); }
    }
}
