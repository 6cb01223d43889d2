/*
 * Pops up a message box whose single button has no listener, so pressing it only dismisses the
 * box.
 */
package com.talvirex.net;

import android.app.AlertDialog;
import android.content.Context;

public class Util {
    /**
     * 弹出提示框，只有一个关闭按钮
     */
    public static void alert(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
