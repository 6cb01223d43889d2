/*
 * Checks local alarm notifications set through TalvirexSdk.addAlarmNotify against the shadow
 * AlarmManager. Types 1, 2 and 3 are once, daily and weekly, and times are given as days ahead
 * plus hour and minute. setUp hands PushLocalNotifyManager the application context before each
 * test. Tests idle the main looper after firing alarms and before reading notifications.
 */
package com.talvirex.jxcq.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.TalvirexSdk;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import com.talvirex.jxcq.jxcq;

@RunWith(RobolectricTestRunner.class)
public class LocalNotifyTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final byte ONCE = 1, DAILY = 2, WEEKLY = 3;

    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PushLocalNotifyManager.shared().setContext(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static void add(byte type, int code, String msg, int day, int hour, int min, int period) {
        TalvirexSdk.addAlarmNotify(type, (byte) code, msg, day, hour, min, (byte) period);
    }

    /** Milliseconds from now until the alarm goes off. */
    private static long firesIn(ScheduledAlarm alarm) {
        // Alarms are ELAPSED_REALTIME_WAKEUP, so the trigger is measured against
        // SystemClock.elapsedRealtime, not wall time.
        return alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
    }

    /** Milliseconds from now until that day, hour and minute. */
    private static long until(int day, int hour, int min) {
        // Calendar is lenient, so an out-of-range hour or minute carries over: day 0 at 23:90
        // becomes the next day at 00:30.
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.add(Calendar.DATE, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        // Seconds are zeroed but milliseconds are kept, so results are up to a second off the
        // exact minute; callers compare with a 5000 ms tolerance.
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() - now;
    }

    private List<Integer> requestCodes() {
        List<Integer> codes = new ArrayList<Integer>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    @Test
    public void alarmsPostTheirNotificationThatOpensTheGame() {
        add(ONCE, 1, "体力已满", 1, 8, 30, 0);
        ScheduledAlarm once = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, once.getType());
        assertEquals(until(1, 8, 30), firesIn(once), 5000);
        add(DAILY, 6, "世界BOSS", 1, 20, 0, 0);
        assertEquals(2, alarms.getScheduledAlarms().size());

        alarms.fireAlarm(once);
        shadowOf(Looper.getMainLooper()).idle();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getIntervalMs() == DAY) {
                alarms.fireAlarm(alarm);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // After both alarms fire, one notification is expected, carrying the text of the daily
        // alarm, which was fired last.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(PushLocalNotifyConfig.notifyTitle, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("世界BOSS", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(jxcq.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void minutesAndHoursCarryAndAPassedDailyTimeFiresTomorrow() {
        // Minute 90 on hour 23 of today must carry to 00:30 tomorrow, as until(1, 0, 30) computes.
        add(ONCE, 2, "msg", 0, 23, 90, 0);
        assertEquals(until(1, 0, 30), firesIn(alarms.getNextScheduledAlarm()), 5000);

        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.MINUTE, -2);
        // A daily time two minutes in the past is moved to tomorrow rather than firing at once.
        add(DAILY, 6, "msg", 0, passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE), 0);
        ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        assertEquals(DAY, daily.getIntervalMs());
        long in = firesIn(daily);
        // With seconds dropped, the wanted minute lies 2 to 3 minutes back, so the alarm is due
        // between DAY minus 3 and DAY minus 2 minutes from now.
        assertTrue(in + " ms", in > DAY - 3 * MINUTE && in <= DAY - 2 * MINUTE);
    }

    @Test
    public void weeklyMaskSetsOnlyItsDaysAndCancelRemovesAllSeven() {
        // A weekly request code is the alarm code times 10 plus the weekday: code 4 and day 3 give
        // 43, and code 100 and day 7 give 1007.
        assertEquals(43, PushLocalNotifyManager.shared().getWeekPendingCode((byte) 3, (byte) 4));
        assertEquals(1007, PushLocalNotifyManager.shared().getWeekPendingCode((byte) 7, (byte) 100));

        // Mask 0x85 has bits 0, 2 and 7 set. Bits 0 and 2 stand for weekdays 1 and 3, which gives
        // codes 41 and 43 and only two alarms, each repeating every seven days.
        add(WEEKLY, 4, "论剑", 0, 20, 0, 0x85);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(requestCodes().containsAll(Arrays.asList(41, 43)));
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(7 * DAY, alarm.getIntervalMs());
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(System.currentTimeMillis() + firesIn(alarm));
            int code = shadowOf(alarm.operation).getRequestCode();
            // The last digit of the request code equals Calendar.DAY_OF_WEEK of the firing day,
            // where 1 is Sunday.
            assertEquals(code % 10, day.get(Calendar.DAY_OF_WEEK));
        }

        // Re-adding code 4 with mask 0x82 (only bit 1, weekday 2) replaces both earlier alarms
        // with a single one, code 42.
        add(WEEKLY, 4, "论剑", 0, 20, 0, 0x82);
        assertEquals(Arrays.asList(42), requestCodes());
        TalvirexSdk.cancleAlarmNotify(WEEKLY, (byte) 4);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Mask 0 sets one alarm under the bare code 5. A later mask replaces it, and cancel also
        // clears a code-5 alarm that was set with mask 0.
        add(WEEKLY, 5, "论剑", 0, 20, 0, 0);
        assertEquals(Arrays.asList(5), requestCodes());
        add(WEEKLY, 5, "论剑", 0, 20, 0, 0x82);
        assertEquals(Arrays.asList(52), requestCodes());
        add(WEEKLY, 5, "论剑", 0, 20, 0, 0);
        TalvirexSdk.cancleAlarmNotify(WEEKLY, (byte) 5);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void nothingIsSetWithoutContextMessageOrKnownType() {
        // No context, a blank message, type 0 and type 4 each leave the alarm list empty.
        PushLocalNotifyManager.shared().setContext(null);
        add(ONCE, 1, "msg", 1, 8, 0, 0);
        PushLocalNotifyManager.shared().setContext(context);
        add(ONCE, 1, "  ", 1, 8, 0, 0);
        add((byte) 0, 1, "msg", 1, 8, 0, 0);
        add((byte) 4, 1, "msg", 1, 8, 0, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
