/*
 * Stand-in for the platform SDK's toast helper (the platform SDK can't be had here).
 */
package com.meta.android.mpg.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
