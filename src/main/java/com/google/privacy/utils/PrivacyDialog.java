/*
 * Shows the privacy consent screen and reports whether consent is already recorded. The screen is
 * an inflated layout added on top of the activity's decor view, not a separate dialog window. Each
 * of its four clickable views gets its own PrivacyContent listener built from the same arguments.
 * show_dialog_if_not_agree reads the isPrivacy flag and PrivacyParams.need_privacy, which
 * PrivacyParams.onCreate should have loaded first.
 */
package com.google.privacy.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.copyassetsdata.ViewUtils;

public class PrivacyDialog {
    private static final String TAG = "PrivacyDialog_xyz";

    /**
     * 弹出用户隐私同意框
     *
     * @param mContext 安卓 context
     */
    public static void showDialog(Context mContext) {
        Log.d(TAG, "showDialog");

        LayoutInflater li = LayoutInflater.from(mContext);
        // The context must be an Activity; any other Context fails this cast.
        Activity activity = (Activity) mContext;

        View layoutView = li.inflate(ViewUtils.getResourceId("layout", "mob_privacy"), null);
        // Adding straight to the decor view lays the screen over the whole window, including the
        // activity's own content.
        FrameLayout rootLayout = (FrameLayout) activity.getWindow().getDecorView();

        // 防抵
        CheckBox fang_di_button = layoutView.findViewById(ViewUtils.getResourceId("id", "mob_fang_di"));

        // The checkbox starts from the stored consent flag.
        fang_di_button.setChecked(PreferenceUtils.getBoolean(mContext, "isPrivacy", false, PreferenceUtils.utilsSpName));

        // 隐私
        TextView privacy_button = layoutView.findViewById(ViewUtils.getResourceId("id", "mob_splash_protocol"));
        privacy_button.setOnClickListener(new PrivacyContent(mContext, li, rootLayout,
                layoutView, fang_di_button, ""));

        // 条款
        TextView xieyi_button = layoutView.findViewById(ViewUtils.getResourceId("id", "mob_splash_jump"));
        xieyi_button.setOnClickListener(new PrivacyContent(mContext, li, rootLayout,
                layoutView, fang_di_button, ""));

        // 同意
        ImageView agree_button = layoutView.findViewById(ViewUtils.getResourceId("id", "mob_splash_pass"));
        agree_button.setOnClickListener(new PrivacyContent(mContext, li, rootLayout,
                layoutView, fang_di_button, ""));

        // 不同意
        ImageView exit_button = layoutView.findViewById(ViewUtils.getResourceId("id", "mob_disagree"));
        exit_button.setOnClickListener(new PrivacyContent(mContext, li, rootLayout,
                layoutView, fang_di_button, ""));

        rootLayout.addView(layoutView);
    }

    /**
     * 检查同意隐私与否，同意flag为true；不需要隐私确认时直接返回true
     *
     * @param mContext 安卓 context
     * @return 同意flag
     */
    public static boolean show_dialog_if_not_agree(Context mContext) {

        boolean privacy_flag = PreferenceUtils.getBoolean(mContext, "isPrivacy", false, PreferenceUtils.utilsSpName);

        Log.d(TAG, "show_dialog_if_not_agree ===>  isPrivacy : " + privacy_flag);

        // Any value other than "1" skips consent and returns true without showing anything, even
        // when isPrivacy is false.
        if (!PrivacyParams.need_privacy.equals("1")) { // no need agree
            return true;
        }

        if (!privacy_flag) {
            showDialog(mContext);
        }

       // Returns false after showing the screen, so the caller has to wait for the flag to change.
       return privacy_flag;
    }
}
