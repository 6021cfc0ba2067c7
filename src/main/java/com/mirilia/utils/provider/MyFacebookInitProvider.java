/*
 * Postpones TestProvider's onCreate until set_has_enter_main_activity has been called on this
 * class. onCreate only schedules an ON_CREATE message 3000 ms ahead and returns false. The handler
 * then runs call_super_oncreate, which calls super.onCreate once the static flag is true and
 * otherwise reschedules itself 1000 ms later, so it checks every second. Removing pending messages
 * before each send keeps at most one queued. The data methods delegate directly to TestProvider
 * whether or not its onCreate has run.
 */
package com.mirilia.utils.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class MyFacebookInitProvider extends TestProvider {

    private String TAG = "MyFacebookInitProvider_xyz";
    private static final int ON_CREATE = 0;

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
        mHandler.removeMessages(ON_CREATE);
        mHandler.sendEmptyMessageDelayed(ON_CREATE, delay);
    }

    /**
     * 是否已经进去过mainActivity
     */
    public static boolean has_enter_main_activity = false;

    /**
     * Sets only this class's static flag. MyApp_Lo_vin_InitProvider's flag is separate and is not
     * affected.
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
