/*
 * Drives the jxcq activity end to end. GameSide.reset clears recorded native calls before each
 * test, GameSide.start launches the game, and GameSide.calls lists what Java sent back to native
 * code.
 */
package com.talvirex.jxcq;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talvirex.sdk.android.framework.GameSide.notifyJson;

import android.view.KeyEvent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import talvirex.sdk.android.framework.AndroidPlatform;
import talvirex.sdk.android.framework.Constant;
import talvirex.sdk.android.framework.GameSide;
import talvirex.sdk.android.framework.GameSide.RecordingPlatform;
import talvirex.sdk.android.framework.JavaLogic;
import talvirex.sdk.android.framework.TalvirexSDKBaseInfo;
import talvirex.sdk.android.platform.own.col.AndroidPlatform_col;

@RunWith(RobolectricTestRunner.class)
public class JxcqTest {
    @Before
    public void setUp() throws Exception {
        GameSide.reset();
    }

    @Test
    public void startRunsTheOwnPlatformAndAnswersTheGamesInit() throws Exception {
        jxcq game = GameSide.start();
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(AndroidPlatform.share() instanceof AndroidPlatform_col);
        assertEquals("100001", Constant.APP_ID);
        assertEquals("200001", Constant.merchant_ID);
        assertEquals("sample_app_key", Constant.APP_KEY);
        assertEquals("1", Constant.serverId_uc);
        assertTrue(TalvirexSDKBaseInfo.share().createNotify().contains("\"m_app_code\":\"jxcq\""));

        // Type 1 is answered with one javaToCCallBack carrying type 1, code 0, the same reply that
        // AndroidPlatform_col.COL_Init builds.
        JavaLogic.cToJavaCallBack("{\"notifyType\":1}");
        assertEquals(asList("javaToCCallBack " + notifyJson(1, 0)), GameSide.calls());
    }

    @Test
    public void lifecycleAndFirstBackPressReachThePlatform() {
        // Made before the activity starts; the expected list begins with COL_OnCreate.
        RecordingPlatform platform = new RecordingPlatform();
        ActivityController<jxcq> game = Robolectric.buildActivity(jxcq.class).setup();
        // This back event carries repeat count 1, and the next one is a fresh press; the expected
        // list holds a single COL_ExitGame for the two.
        game.get().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertTrue(game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        game.pause().stop().destroy();
        // Expected order: create, resume, the exit request, then pause, stop and destroy as the
        // controller tears the activity down.
        assertEquals(asList("COL_OnCreate", "COL_Resume", "COL_ExitGame", "COL_GamePause", "COL_Stop", "COL_Destory"),
                platform.calls);
    }

    @Test
    public void backPressOnTheOwnPlatformTellsTheGameToExit() throws Exception {
        // On AndroidPlatform_col a back press sends notify type 7, code 0 to the game and nothing
        // else.
        GameSide.start().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(asList("javaToCCallBack " + notifyJson(7, 0)), GameSide.calls());
    }
}
