/*
 * Starts the game activity under Robolectric and sends the native side's first notification (type
 * 1) into Java. It then prints the active platform class and each line of calls.log. The log sits
 * in the directory named by TALVIREX_GAME_DIR, which must be set.
 */
package com.talvirex.jxcq;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import talvirex.sdk.android.framework.AndroidPlatform;
import talvirex.sdk.android.framework.JavaLogic;

/**
 * The start (README): runs jxcq under Robolectric as a device would, hands the game's first
 * notification to the Java side and prints what reached the game.
 * Run with: mvn -B test -Dtest=JxcqStart
 */
@RunWith(RobolectricTestRunner.class)
public class JxcqStart {
    @Test
    public void start() throws Exception {
        Path callsLog = Paths.get(System.getenv("TALVIREX_GAME_DIR"), "calls.log");
        // Removed first so the printout holds only this run's lines.
        Files.deleteIfExists(callsLog);
        ActivityController<jxcq> game = Robolectric.buildActivity(jxcq.class).setup();
        JavaLogic.cToJavaCallBack("{\"notifyType\":1}");

        System.out.println("platform: " + AndroidPlatform.share().getClass().getName());
        System.out.println("calls.log:");
        for (String line : Files.readAllLines(callsLog)) {
            System.out.println("  " + line);
        }
        game.pause().stop().destroy();
    }
}
