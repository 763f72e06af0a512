/*
 * Shows short toasts built on the application context; showToast keeps the last one in a static
 * field so it can cancel it first, while show leaves earlier toasts alone and stacks a new one
 * each time.
 */
package com.alrilia.repair.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast sToast;

    /**
     * Shows a short toast, replacing the one this method showed before.
     */
    public static void showToast(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
