/*
 * Stand-in for the SMS billing service's PopupPayView (its SDK is not in this repository): no SMS is
 * sent and nothing is charged, so it always answers unpaid (code 1) through the callback.
 */
package com.sellatec.smspay;

import android.content.Context;

import com.sellatec.paypj.InfoModel;
import com.sellatec.paypj.SmsCallback;
import com.sellatec.paypj.SmsPay;

public class PopupPayView {
    /**
     * The context is ignored and nothing is shown. The callback runs on the caller's thread before
     * show2 returns, unlike a real pay view, which answers only after the user acts.
     */
    public void show2(Context context, InfoModel fee, SmsPay pay, SmsCallback back) {
        back.SmsResult(1, "unpaid: no SMS billing service (" + pay.getInfo() + ", " + fee.getS_orderID() + ")");
    }
}
