package com.google.utils;

import android.os.Handler;
import android.os.Looper;

public class MetaPlayGameApi {
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    // After the delay, on the main thread, shows a rewarded video of the given type.
    public static void post_show_video(long delay, final int type) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MetaVideoUtils.show_video(type);
            }
        }, delay);
    }

    public static void post_show_full_video(long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MetaFullVideoUtils.show_video(-1);
            }
        }, delay);
    }
}
