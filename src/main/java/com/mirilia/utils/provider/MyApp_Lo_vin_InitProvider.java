/*
 * Postpones the superclass onCreate until set_has_enter_main_activity has been called. onCreate
 * only schedules an ON_CREATE message 3000 ms ahead and returns false. The handler then runs
 * call_super_oncreate, which calls super.onCreate once the static flag is true and otherwise
 * reschedules itself 1000 ms later, so it checks every second until then. Calling removeMessages
 * before each send keeps at most one message pending. The data methods pass straight through to
 * the superclass whether or not its onCreate has run yet.
 */
package com.mirilia.utils.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ixvanor.m.providers.App_Lo_vin_InitProvider;

/**
 * 延后调用父类 onCreate，直到进入过 mainActivity
 */
public class MyApp_Lo_vin_InitProvider extends App_Lo_vin_InitProvider {

    private static final int ON_CREATE = 0;
    private String TAG = "MyApp_Lo_vin_InitProvider_xyz";


    /**
     * Bound to the looper of the thread that constructs the provider, so the deferred
     * super.onCreate runs on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_CREATE: {
                    call_super_oncreate();
                }
                default:
                    break;
            }
        }
    };

    /**
     * 如果此时已经进过mainActivity了，则执行此oncreate逻辑
     * 如果此时没有进过mainActivity,则延后调用，等等mainActivity
     */
    private void call_super_oncreate() {
        Log.d(TAG, "call_super_oncreate");
        if (has_enter_main_activity) {
            super.onCreate();
        } else {
            post_call_super_oncreate(1000);
        }
    }

    /**
     * 延后调用oncreate
     */
    private void post_call_super_oncreate(long delay) {
        // Drops any pending ON_CREATE first, so a new schedule replaces an earlier one instead of
        // adding a second.
        mHandler.removeMessages(ON_CREATE);
        mHandler.sendEmptyMessageDelayed(ON_CREATE, delay);
    }

    /**
     * 是否已经进去过mainActivity
     */
    public static boolean has_enter_main_activity = false;

    /**
     * This flag belongs to this class alone. MyFacebookInitProvider keeps its own flag, so each
     * must be set separately before its deferred onCreate can run.
     */
    public static void set_has_enter_main_activity() {
        has_enter_main_activity = true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return super.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    @Override
    public boolean onCreate() {
        post_call_super_oncreate(3000);
        return false;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }
}
