/*
 * Gate activity that keeps the user out of the app until the privacy terms are accepted. onCreate
 * loads the privacy settings, prepares ViewUtils and asks PrivacyDialog whether consent is already
 * given. If it is, the activity launches the splash activity and finishes; otherwise it polls the
 * isPrivacy preference once a second through mHandler until the flag turns true, and onDestroy
 * drops any pending poll.
 */
package com.google.privacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.privacy.utils.PreferenceUtils;
import com.google.privacy.utils.PrivacyDialog;
import com.google.privacy.utils.PrivacyParams;
import com.google.copyassetsdata.ViewUtils;

public class PrivacyActivity extends Activity {
    private static final int CHECK_PRIVACY_AGREE = 0;

    /**
     * Created along with the activity, so it runs on the main thread's looper, and each
     * CHECK_PRIVACY_AGREE message either leaves the gate or schedules the next check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case CHECK_PRIVACY_AGREE:
                    boolean privacy_call = PreferenceUtils.getBoolean(PrivacyActivity.this, "isPrivacy", false, PreferenceUtils.utilsSpName);

                    if (privacy_call) goto_next_activity();
                    else check_privacy_agree();

                    break;
            }
        }
    };

    private void check_privacy_agree() {
        // Removing first keeps at most one check pending, even if this is called twice.
        mHandler.removeMessages(CHECK_PRIVACY_AGREE);
        mHandler.sendEmptyMessageDelayed(CHECK_PRIVACY_AGREE, 1000);
    }

    private void goto_next_activity() {
        // 打开下一个 Activity
        Intent mIntent = new Intent();
        mIntent.setClassName(getPackageName(), "com.google.copyassetsdata.SplashActivity");
        mIntent.setAction("android.intent.action.MAIN");
        mIntent.addCategory("android.intent.category.LAUNCHER");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        // Finishing removes the gate, so pressing Back from the splash screen does not return
        // here.
        finish();
    }

    private void init() {
        // PrivacyParams must load before show_dialog_if_not_agree reads need_privacy, otherwise
        // that check sees the built-in default.
        PrivacyParams.onCreate(this);
        ViewUtils.onCreate(this);

        boolean agree = PrivacyDialog.show_dialog_if_not_agree(this);

        if (agree) goto_next_activity();
        else check_privacy_agree();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A gate left before agreeing stops checking, so it opens nothing later.
        mHandler.removeMessages(CHECK_PRIVACY_AGREE);
    }
}
