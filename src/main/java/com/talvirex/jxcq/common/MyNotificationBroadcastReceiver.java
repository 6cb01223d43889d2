/*
 * Logs, then passes each received broadcast's intent, with its title and message extras, straight
 * to PushNotification.showNotification.
 */
package com.talvirex.jxcq.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyNotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogHelper.log("MyNotificationBroadcastReceiver1 onReceive...");

		PushNotification.showNotification(context, intent);
	}
}
