/*
 * Schedules and cancels local notification alarms through AlarmManager, each alarm broadcasting an
 * intent with notifyActionName plus title and message extras. addAlarmNotify cancels whatever is
 * already under the same request code, normalizes the target time, then dispatches by type to a
 * one-shot, daily or per-weekday scheduler; each one computes a delay with GetTriggerAtTime and
 * moves it onto the elapsed-realtime clock. The static entry points reach the lazily created
 * singleton through shared() and need setContext called first, otherwise they only log and return.
 * Weekday alarms use request codes from getWeekPendingCode, which cancleAlarmNotify regenerates to
 * find them.
 */
package com.talvirex.jxcq.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class PushLocalNotifyManager implements PushLocalNotifyConfig {

        /**
         * Created on the first shared() call and then reused for every later call.
         */
        private static PushLocalNotifyManager instance = null;
        /**
         * Set by setContext; while it is null, addAlarmNotify and cancleAlarmNotify log and return
         * early.
         */
        private Context context = null;

        private PushLocalNotifyManager() {

        }

        public static PushLocalNotifyManager shared() {
                if (instance == null) {
                        instance = new PushLocalNotifyManager();
                }
                return instance;
        }

        public void setContext(Context context) {
                this.context = context;
        }

        public Context getContext() {
                return context;
        }

        @Override
        public int getWeekPendingCode(byte week, byte code) {
                String str_code = String.valueOf(code);
                str_code += week;

                int pendingCode = Integer.valueOf(str_code);

                return pendingCode;
        }

        /**
         * The cancel intent carries only the action; PendingIntent matching ignores extras, so it
         * still finds alarms created with title and message extras as long as the action and
         * request code agree.
         */
        public static void cancleAlarmNotify(byte notifyType, byte pendingCode) {

                LogHelper.log("PushLocalNotifyManager cancleAlarmNotify...");
                LogHelper.log("notifyType: " + notifyType + ", notifyCode: " + pendingCode);

                if (shared().getContext() == null) {
                        LogHelper.log("PushLocalNotifyManager context is null!!...");
                        return;
                }

                AlarmManager am = (AlarmManager) shared().getContext().getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                        Intent intent = new Intent();
                        intent.setAction(notifyActionName);
                        PendingIntent pi;
                        if (notifyType == notifyType_for_week) {
                                for (byte i = PendingCode_Sun; i <= PendingCode_Satur; ++i) {
                                        // 每周推送：逐个取消各星期对应的Alarm
                                        pi = PendingIntent.getBroadcast(shared().getContext(), shared()
                                                .getWeekPendingCode(i, pendingCode), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        if (pi != null)
                                                am.cancel(pi);
                                }
                        }
                        // A weekly type whose mask has bit 7 clear set a daily alarm under the plain
                        // request code, so that code is cancelled for every type.
                        pi = PendingIntent.getBroadcast(shared().getContext(), pendingCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        if (pi != null)
                                am.cancel(pi);
                }
        }

        /**
         * pushMsg must be non-null because trim is called on it; a blank message or a notifyType
         * outside 1 to 3 schedules nothing. The existing alarm under pendingCode is cancelled only
         * after these checks pass.
         */
        public static void addAlarmNotify(byte notifyType, byte pendingCode, String pushMsg, int trigger_day,
                        int trigger_hour, int trigger_min, byte TilePeriod) {
                LogHelper.log("PushLocalNotifyManager addAlarmNotify...");
                LogHelper.log("notifyType: " + notifyType + ", notifyCode: " + pendingCode);

                if (shared().getContext() == null) {
                        LogHelper.log("PushLocalNotifyManager context is null!!...");
                        return;
                }

                if (notifyType < notifyType_for_once || notifyType > notifyType_for_week || pushMsg.trim().length() == 0)
                        return;

                // Cancelling first lets a repeat call with the same code replace the earlier
                // schedule, and for the weekly type it also clears weekdays that are no longer in
                // the mask.
                cancleAlarmNotify(notifyType, pendingCode);

                Intent intent = new Intent();
                intent.setAction(notifyActionName);
                intent.putExtra(titleKey, notifyTitle);
                intent.putExtra(notifyMsgKey, pushMsg);
                // 分钟超过60进位到小时，小时超过24按第二天处理
                trigger_hour = trigger_hour + trigger_min / 60;
                trigger_day = trigger_day + trigger_hour / 24;
                trigger_hour = trigger_hour % 24;
                trigger_min = trigger_min % 60;

                switch (notifyType) {
               
                case notifyType_for_once: {
                        shared().addOnceAlarmNotify(pendingCode, intent, trigger_day, trigger_hour, trigger_min);
                }
                        break;

                case notifyType_for_day: {
                        shared().addEveryDayAlarmNotify(pendingCode, intent, trigger_day, trigger_hour, trigger_min);
                }
                        break;

                case notifyType_for_week: {
                        if ((TilePeriod & 0x80) == 0) {// bit7为0时按每日推送，否则低7位表示星期
                                shared().addEveryDayAlarmNotify(pendingCode, intent, trigger_day, trigger_hour, trigger_min);
                        } else {
                                byte comMask = 1;// 星期掩码
                                // Bit i selects weekday i + 1, so TilePeriod 0x83 (bit 7 plus bits
                                // 0 and 1) schedules a Sunday (1) and a Monday (2) alarm.
                                for (byte i = 0; i < 7; ++i) {
                                        if ((TilePeriod & (comMask << i)) != 0)// 检测该星期是否设置
                                                shared().addWeekDayAlarmNotify(pendingCode, intent, trigger_day, trigger_hour,
                                                        trigger_min, (byte) (i + 1));
                                }
                        }
                }
                        break;

                }
        }

        /**
         * Sets the alarm only for a positive delay, so a target moment that is not in the future
         * schedules nothing.
         */
        private void addOnceAlarmNotify(byte pendingCode, Intent intent, int trigger_day, int trigger_hour, int trigger_min) {

                long triggerAtTime = GetTriggerAtTime(0, trigger_day, trigger_hour, trigger_min, 0);
                if (triggerAtTime > 0) {
                        // ELAPSED_REALTIME_WAKEUP counts from boot, so the wall-clock delay is
                        // added to elapsedRealtime rather than to the current time.
                        triggerAtTime = SystemClock.elapsedRealtime() + triggerAtTime;
                        PendingIntent pi = PendingIntent.getBroadcast(context, pendingCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        addOnceNotify(pi, triggerAtTime);
                }
        }

        private void addEveryDayAlarmNotify(byte pendingCode, Intent intent, int trigger_day, int trigger_hour, int trigger_min) {
                long triggerAtTime = GetTriggerAtTime(0, trigger_day, trigger_hour, trigger_min, 0);
                // A negative delay means today's time has passed, so one day is added: at 10:00 a
                // target of 08:00 gives -2 h, and the first alarm fires in 22 h.
                if (triggerAtTime >= 0)
                        triggerAtTime = SystemClock.elapsedRealtime() + triggerAtTime;
                else
                        triggerAtTime = SystemClock.elapsedRealtime() + (24 * 60 * 60 * 1000 + triggerAtTime);

                if (triggerAtTime > 0) {
                        long interval = 24 * 60 * 60 * 1000;

                        PendingIntent pi = PendingIntent.getBroadcast(context, pendingCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        addRepeatingNotify(pi, triggerAtTime, interval);
                }
        }

        private void addWeekDayAlarmNotify(byte pendingCode, Intent intent, int trigger_day, int trigger_hour, int trigger_min,
                        byte week) {
                long triggerAtTime = GetTriggerAtTime(week, trigger_day, trigger_hour, trigger_min, 0);
                // A negative delay means this week's slot has passed, so the first alarm moves one
                // week ahead; 7 * 24 * 60 * 60 * 1000 = 604800000 still fits in int.
                if (triggerAtTime >= 0)
                        triggerAtTime = SystemClock.elapsedRealtime() + triggerAtTime;
                else
                        triggerAtTime = SystemClock.elapsedRealtime() + (7 * 24 * 60 * 60 * 1000 + triggerAtTime);
                if (triggerAtTime > 0) {
                        long interval = 7 * 24 * 60 * 60 * 1000;

                        // The weekday-specific request code lets several weekdays under one base
                        // code exist side by side and matches the codes cancleAlarmNotify loops
                        // over.
                        PendingIntent pi = PendingIntent.getBroadcast(context, getWeekPendingCode(week, pendingCode), intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        addRepeatingNotify(pi, triggerAtTime, interval);
                }
        }

        /**
         * Both helpers fetch AlarmManager from the singleton's context and skip without logging
         * when it or the PendingIntent is null.
         */
        private void addOnceNotify(PendingIntent pi, long triggerAtTime) {
                AlarmManager am = (AlarmManager) shared().getContext().getSystemService(Context.ALARM_SERVICE);
                if (pi == null || am == null)
                        return;
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        }

        private void addRepeatingNotify(PendingIntent pi, long triggerAtTime, long interval) {
                AlarmManager am = (AlarmManager) shared().getContext().getSystemService(Context.ALARM_SERVICE);
                if (pi == null || am == null)
                        return;
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, interval, pi);
        }

        /**
         * Returns the signed milliseconds from now to the target: today's date shifted by
         * trigger_day, moved to the requested weekday when week is above 0, with hour, minute and
         * second replaced. Milliseconds are not reset, so they carry over from the current time,
         * and a trigger_day of zero or less leaves the date unchanged.
         */
        private long GetTriggerAtTime(int week, int trigger_day, int trigger_hour, int trigger_min, int trigger_sec) {
                Calendar c = Calendar.getInstance();
                long oldTime = c.getTimeInMillis();

                if (trigger_day > 0) {
                        c.add(Calendar.DATE, trigger_day);
                }

                if (week > 0) { // 星期转为整数（1-周日，2-周一，3-周二，。。）
                        // Folds values above 7 back into 1 to 7, so 8 becomes 1.
                        week = (week - 1) % 7 + 1;
                        // When today's DAY_OF_WEEK is already past the target, the date first
                        // jumps a week so that setting DAY_OF_WEEK lands on the next occurrence;
                        // with weeks starting on Sunday, a Thursday (5) targeting Monday (2) lands
                        // on next Monday.
                        if (c.get(Calendar.DAY_OF_WEEK) > week)
                                c.add(Calendar.DATE, 7);
                        c.set(Calendar.DAY_OF_WEEK, week);
                }
                c.set(Calendar.HOUR_OF_DAY, trigger_hour);
                c.set(Calendar.MINUTE, trigger_min);
                c.set(Calendar.SECOND, trigger_sec);

                long triggerAtTime = c.getTimeInMillis();
                return triggerAtTime - oldTime;
        }
}
