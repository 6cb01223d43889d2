/*
 * Sends each message to the Android debug log under PushLocalNotifyConfig.TAG.
 */
package com.talvirex.jxcq.common;

import android.util.Log;

/**
 * Log line of the alarm and notification code.
 */
public class LogHelper {
	public static void log(String msg) {
		Log.d(PushLocalNotifyConfig.TAG, msg);
	}
}
