/*
 * Carries one device's identifiers and carrier label and turns them into JSON with a supplied
 * Gson; the Gson field is transient, so it is left out of that JSON.
 */
package com.talvirex.sdk.android_tools;

import com.google.gson.Gson;

public class MobileTerminalInfo {
    public transient Gson gson;
    public String imei;
    public String imsi;
    public String mtype;
    public String phoneNumber;
    public String Corporation_Type;

    public MobileTerminalInfo() {
    }

    public MobileTerminalInfo(Gson gson, String Corporation_Type, String imei,
            String imsi, String mtype, String phoneNumber) {
        this.gson = gson;
        this.Corporation_Type = Corporation_Type;
        this.imei = imei;
        this.imsi = imsi;
        this.mtype = mtype;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Needs gson set through the six-argument constructor, since the empty constructor leaves it
     * null.
     */
    public String toJsonStr() {
        System.out.println("PayParam instance toString:" + gson.toJson(this));
        return gson.toJson(this);
    }
}
