/*
 * Stand-in for the Alipay SDK's AliPay class, which AndroidOwn loads by name (the SDK is not in
 * this repository): nothing is charged, so pay() always answers unpaid, status 4000, in the form
 * talvirex.sdk.android.alipay.Result parses.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    private boolean sandBox;

    /**
     * Both arguments are ignored in this stub. The real AliPay keeps the activity to show its
     * payment screen.
     */
    public AliPay(Activity activity, Handler handler) {
    }

    public void setSandBox(boolean sandBox) {
        // This only adds "sandbox" to the memo. Unlike the real SDK, no sandbox endpoint is
        // chosen.
        this.sandBox = sandBox;
    }

    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={unpaid: no Alipay service" + (sandBox ? ", sandbox" : "")
                + "};result={}";
    }
}
