/*
 * Exercises the game's Java bridge, TalvirexSdk, and HoyoUtil library loading inside a started
 * jxcq activity. Each test begins with GameSide.reset and GameSide.start. Game messages are JSON
 * passed to dealMessage, and idling the main looper finishes their work. The tests cover queued
 * web dialogs, URL and APK intents, error alerts, storage, network, memory and phone queries,
 * native library update and relaunch, and talk recording with playback, using Robolectric shadows
 * for every device service.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import com.talvirex.jxcq.jxcq;
import com.talvirex.net.HoyoDialog;
import com.talvirex.util.HoyoUtil;

import talvirex.sdk.android.framework.GameSide;

@RunWith(RobolectricTestRunner.class)
public class TalvirexSdkTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private jxcq game;

    @Before
    public void setUp() throws Exception {
        GameSide.reset();
        game = GameSide.start();
    }

    private static void message(String json) {
        TalvirexSdk.dealMessage(json);
        // Runs whatever dealMessage posted to the main thread, so dialogs, intents and logs exist
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogUrl() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // HoyoDialog sets its WebView as the content view, so the WebView is the content frame's
        // first child.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    private static void close(Dialog dialog) {
        dialog.dismiss();
        // The dismissal is idled through too, so the next queued dialog can show before the check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static File file(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * The installed file is not a real library, so a load attempt surfaces as an
     * UnsatisfiedLinkError naming its path. fail() raises an AssertionError, which this catch lets
     * through.
     */
    private static void assertLoadsInstalled(File installed, Runnable load) {
        try {
            load.run();
            fail("the installed library was not loaded");
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains(installed.getPath()));
        }
    }

    @Test
    public void webDialogsShowOneAtATimeLastAddedFirst() {
        game.addWebView("");
        assertNull(ShadowDialog.getLatestDialog());

        message("{\"head\":1005,\"url\":\"http://127.0.0.1:8080/notice\"}");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof HoyoDialog && first.isShowing());
        assertEquals("http://127.0.0.1:8080/notice", dialogUrl());
        int screenHeight = game.getWindowManager().getDefaultDisplay().getHeight();
        // The dialog is 80% of the screen height tall and 680/500 of that wide. For example, an
        // 800-pixel screen gives 640 by 870, with the width rounded down by integer division.
        assertEquals(screenHeight * 8 / 10, first.getWindow().getAttributes().height);
        assertEquals(screenHeight * 8 / 10 * 680 / 500, first.getWindow().getAttributes().width);

        message("{\"head\":1005,\"url\":\"http://127.0.0.1:8080/event1\"}");
        message("{\"head\":1005,\"url\":\"http://127.0.0.1:8080/event2\"}");
        // Later pages wait while one is showing, and the shown dialog stays the latest.
        assertSame(first, ShadowDialog.getLatestDialog());
        close(first);
        // Closing the first dialog shows the last queued page, event2, and then event1, so the
        // queue is worked newest first.
        assertEquals("http://127.0.0.1:8080/event2", dialogUrl());
        close(ShadowDialog.getLatestDialog());
        assertEquals("http://127.0.0.1:8080/event1", dialogUrl());
    }

    @Test
    public void gameMessagesOpenUrlsInstallApksAndReportBadOnes() {
        message("{\"head\":1004,\"url\":\"http://127.0.0.1:8080/bbs\"}");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8080/bbs", view.getDataString());

        // Head 1003 starts a package install for a file path, sent as a file: URI with the APK
        // MIME type.
        message("{\"head\":1003,\"path\":\"/sdcard/jxcq.apk\"}");
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals("file:///sdcard/jxcq.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        ShadowLog.clear();
        // An unknown head starts nothing, shows nothing, and logs "unknown message head" as the
        // second entry under its tag.
        message("{\"head\":1999}");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("unknown message head", ShadowLog.getLogsForTag("TalvirexSdk - handleMessage").get(1).msg);

        // A 1005 message without a url, and text that is not JSON, each end in an alert naming
        // where parsing failed.
        message("{\"head\":1005}");
        assertTrue(alert(), alert().startsWith("game:HoyoSdk.toEnterCenter init json Exception"));
        message("not json");
        assertTrue(alert(), alert().startsWith("game:TalvirexSdk.handleMessage Exception"));

        TalvirexSdk.toGetMessage("公告已更新");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公告已更新", ShadowLog.getLogsForTag("Cocos2dxActivity").get(0).msg);
    }

    @Test
    public void deviceQueriesReadTheDevice() throws Exception {
        File sdcard = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Stats are registered as total, free and available blocks. Free storage is available
        // blocks times the block size, so 400 blocks count, not 500.
        ShadowStatFs.registerStats(sdcard, 1000, 500, 400);
        assertEquals(sdcard.toString(), TalvirexSdk.getSdcardPath());
        assertEquals(400L * ShadowStatFs.BLOCK_SIZE, TalvirexSdk.getFreeStorage());
        // With the card removed, the path is empty and free space comes from the data directory,
        // 200 blocks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 200);
        assertEquals("", TalvirexSdk.getSdcardPath());
        assertEquals(200L * ShadowStatFs.BLOCK_SIZE, TalvirexSdk.getFreeStorage());

        ConnectivityManager network = (ConnectivityManager) game.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(TalvirexSdk.isNetworkOnline());
        shadowOf(network).setActiveNetworkInfo(null);
        assertFalse(TalvirexSdk.isNetworkOnline());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // availMem is 512 << 20 bytes and is reported as 512, so the result is in units of 2^20
        // bytes.
        assertEquals(512, TalvirexSdk.getDeceiveFreeMemorySize());

        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setLine1Number("13800000000");
        JSONObject device = new JSONObject(TalvirexSdk.getDeviceParam());
        assertEquals("860000000000001", device.getString("deviceId"));
        assertEquals("13800000000", device.getString("telephonyNo"));
        assertEquals(android.os.Build.BRAND, device.getString("deviceBrand"));

        int second = TalvirexSdk.toGetSystemSecondTime();
        long millisecond = TalvirexSdk.toGetSystemMillisecond();
        // Both values fall within the current minute: seconds 0 to 59 and milliseconds below
        // 60000.
        assertTrue(second >= 0 && second < 60 && millisecond >= 0 && millisecond < 60000);
    }

    @Test
    public void libraryUpdateIsCopiedInAndTheAppRelaunched() throws Exception {
        File download = temp.newFolder("update");
        File library = file(download, "libcocos2dcpp.so", "new library");
        File version = file(download, "version.so", "2");
        // The folder is given with a trailing slash, followed by the library and version file
        // names.
        TalvirexSdk.copyGameLibrary(download.getPath() + "/", "libcocos2dcpp.so", "version.so");

        // restartApplication ends with System.exit. This manager allows every permission but turns
        // exit into an exception, so the test survives and can read the status.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            TalvirexSdk.restartApplication();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 2", e.getMessage());
        } finally {
            // Cleared in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }

        // Both files end up in the app's files directory with their contents, and the downloads
        // are gone.
        assertEquals("new library", text(new File(game.getFilesDir(), "libcocos2dcpp.so")));
        assertEquals("2", text(new File(game.getFilesDir(), "version.so")));
        assertFalse(library.exists() || version.exists());
        ScheduledAlarm relaunch = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The relaunch is an RTC alarm whose PendingIntent starts the jxcq activity.
        assertEquals(AlarmManager.RTC, relaunch.getType());
        assertEquals(jxcq.class.getName(), shadowOf(relaunch.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void libraryCopyNeedsANameAndBothFiles() throws Exception {
        File download = temp.newFolder("update");
        file(download, "libcocos2dcpp.so", "new library");
        // An empty library name copies nothing, and with version.so absent the named library is
        // not copied either.
        TalvirexSdk.copyLatestSoFile(download.getPath() + "/", "", "version.so");
        TalvirexSdk.copyLatestSoFile(download.getPath() + "/", "libcocos2dcpp.so", "version.so");
        assertFalse(new File(game.getFilesDir(), "libcocos2dcpp.so").exists());
    }

    @Test
    public void installedLibraryLoadsOnlyWhenNewerThanTheApks() throws Exception {
        File installed = file(game.getFilesDir(), "libcocos2dcpp.so", "not a library");
        File version = file(game.getFilesDir(), "version.so", "1");
        // With version "1" in version.so, the call returns without loading the installed file.
        HoyoUtil.loadLatestSoFile(game);
        file(game.getFilesDir(), "version.so", "2");
        // With version "2", the installed file is loaded.
        assertLoadsInstalled(installed, () -> HoyoUtil.loadLatestSoFile(game));
        version.delete();
        // loadLatestSoFile_1 loads the installed file even when there is no version file.
        assertLoadsInstalled(installed, () -> HoyoUtil.loadLatestSoFile_1(game));
        installed.delete();
        // With no installed file, it returns normally.
        HoyoUtil.loadLatestSoFile_1(game);
    }

    @Test
    public void recordedTalkComesBackAsWavThatPlays() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Every recorded byte is 7, so the header and the body can be told apart.
                Arrays.fill(data, offset, offset + size, (byte) 7);
                try {
                    // Each read sleeps 10 ms, which keeps the record loop from spinning during the
                    // 100 ms take.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        final List<byte[]> played = new ArrayList<byte[]>();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
            public void onAudioDataWritten(AudioTrack track, byte[] audioData, AudioFormat format) {
                played.add(audioData);
            }
        };
        // The listener is static on ShadowAudioTrack, so it is removed in finally to keep it out
        // of other tests.
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            TalvirexSdk.startTalkRecord();
            Thread.sleep(100);
            byte[] wav = TalvirexSdk.endTalkRecord();

            assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
            assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
            assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size is the total minus 8 and the data size is the total minus 44; for
            // example, 1600 PCM bytes give 1644, 1636 and 1600.
            assertEquals(wav.length - 8, header.getInt(4));
            assertEquals(wav.length - 44, header.getInt(40));
            // The first and last body bytes are the recorded 7s, so the PCM starts right after the
            // 44-byte header.
            assertTrue(wav.length > 44 && wav[44] == 7 && wav[wav.length - 1] == 7);

            TalvirexSdk.playSound(wav);
            // playSound hands the track only the PCM body, with the header stripped.
            assertArrayEquals(Arrays.copyOfRange(wav, 44, wav.length), played.get(0));
            TalvirexSdk.stopPlay();
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }
}
