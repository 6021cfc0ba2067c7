/*
 * Stand-in for the Umeng analytics wrapper (the service can't be had here): it logs each call.
 */
package com.google.utils;

import android.content.Context;
import android.util.Log;

public class UmengApi {
    private static final String TAG = "UmengApi_stub";

    public static void onCreate(Context context) {
        Log.i(TAG, "onCreate " + context.getClass().getName());
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
