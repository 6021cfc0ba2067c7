/*
 * Stand-in for the Umeng push wrapper (the service can't be had here): it logs each call.
 */
package com.google.utils;

import android.content.Context;
import android.util.Log;

public class UpushApi {
    private static final String TAG = "UpushApi_stub";

    public static void onAppCreate(Context context) {
        Log.i(TAG, "onAppCreate");
    }

    public static void onCreate(Context context) {
        Log.i(TAG, "onCreate " + context.getClass().getName());
    }
}
