/*
 * Shared constants for local push notifications: the intent action and extra keys, three schedule
 * types, request codes per notification kind, and weekday codes 1 (Sunday) to 7 (Saturday) that
 * line up with Calendar.DAY_OF_WEEK. PushLocalNotifyManager implements it, builds and cancels
 * alarms with these values, and derives one request code per weekday through getWeekPendingCode.
 */
package com.talvirex.jxcq.common;

public interface PushLocalNotifyConfig {

	public static final String titleKey = "appName";
	public static final String notifyTitle = "小倩传奇";

	public static final String TAG = "qnol.LocalPushService";

	public static final String notifyMsgKey = "notifyMsg";
	public static final String notifyActionName = "com.talvirex.qnol.NOTIFICATION";

	/**
	 * notifyType values accepted by PushLocalNotifyManager.addAlarmNotify; any value outside 1 to
	 * 3 makes it return without scheduling.
	 */
	public static final byte notifyType_for_once = 1;// 一次性推送
	public static final byte notifyType_for_day = 2;// 每日推送
	public static final byte notifyType_for_week = 3;// 每周推送

	// 行动力推送（一次性推送，推送类型 1）
	public static final byte notifyPendingCode_fixed_tili_receive_1 = 1;
	// 论剑，挑战boos推送（一次性推送，推送类型 1）
	public static final byte notifyPendingCode_fixed_lunJian_1 = 4;

	// 行动力推送（一次性推送，推送类型 1）
	public static final byte notifyPendingCode_fixed_tili_receive_2 = 2;
	// 论剑，挑战boos推送（一次性推送，推送类型 1）
	public static final byte notifyPendingCode_fixed_lunJian_2 = 5;

	// 行动力推送（一次性推送，推送类型 1）
	public static final byte notifyPendingCode_fixed_tili_receive_3 = 3;
	// 世界BOOS（每日推送，推送类型 2）
	public static final byte notifyPendingCode_fixed_worldBoos = 6;
	// 连续7天登录玩家（一次性推送，推送类型 1）
	public static final byte notifyPendingCode_fixed_7day_comeBack = 7;
	// 连续多天（30天）未登录玩家（一次性推送，推送类型 1）
	public static final byte notifyPendingCode_fixed_30day_comeBack = 8;

	// 星期推送Code定义
	public static final byte PendingCode_Sun = 1;
	public static final byte PendingCode_Mon = 2;
	public static final byte PendingCode_Tues = 3;
	public static final byte PendingCode_Wendes = 4;
	public static final byte PendingCode_Forth = 5;
	public static final byte PendingCode_Fri = 6;
	public static final byte PendingCode_Satur = 7;

	// 参数TilePeriod定义（bit7为1时低7位用来表示星期，bit7为0时按每日推送）
	// 第一bit1-周日，第2bit2-周一，第3bit3-周二，第4bit4-周三，第5bit5-周四，第6bit6-周五 ，第7bit7-周六

	// 动态行动力推送：行动力满
	public static final byte notifyPendingCode_dynamic_tili_full = 100;

	/**
	 * Combines a base request code and a weekday into the separate request code used for that
	 * weekday's alarm.
	 */
	public int getWeekPendingCode(byte week, byte code);

}
