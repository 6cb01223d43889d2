/*
 * Builds and posts the notification for an incoming alarm intent: its title and text come from the
 * titleKey and notifyMsgKey extras, and tapping it opens the jxcq activity.
 */
package com.talvirex.jxcq.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talvirex.jxcq.jxcq;

public class PushNotification {

        /**
         * Every notification is posted under this single id, so a new one replaces any that is
         * still shown.
         */
        private static final int NOTIF_CONNECTED = 0;

        /**
         * Fetched from the first context passed in and reused on later calls.
         */
        private static NotificationManager mNotifMan = null;

        public static void showNotification(Context context, Intent intent) {
                LogHelper.log("showNotification ...");

                Notification notification = new Notification();
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;// 提示灯闪烁
                notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动关闭

                notification.defaults = Notification.DEFAULT_ALL;
                notification.icon = jxcq.getAppIcon();
                notification.when = System.currentTimeMillis();

                Intent act_intent = new Intent(context, jxcq.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context here can be a broadcast
                // receiver's instead of an activity's.
                act_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pi = PendingIntent.getActivity(context, 0, act_intent, 0);

                String titleName = intent.getStringExtra(PushLocalNotifyConfig.titleKey);

                String msg = intent.getStringExtra(PushLocalNotifyConfig.notifyMsgKey);

                notification.setLatestEventInfo(context, titleName, msg, pi);

                if (mNotifMan == null)
                        mNotifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifMan.notify(NOTIF_CONNECTED, notification);
        }

}
