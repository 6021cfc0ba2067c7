/*
 * Handles taps on the privacy overlay. Two link views open the pages at PrivacyParams.yinsi_url
 * and xieyi_url. The agree view stores the isPrivacy flag only when fang_di_button is ticked, then
 * drops the overlay. The disagree view finishes the hosting activity. Each view id is resolved by
 * name through ViewUtils on every click.
 */
package com.google.privacy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.copyassetsdata.ViewUtils;

/**
 * Click listener of the privacy overlay; it acts on the clicked view's id.
 */
public class PrivacyContent implements View.OnClickListener {
    private final Context mContext;
    /**
     * The overlay's parent; removing layoutView from it is what hides the gate after agreement.
     */
    private final FrameLayout rootLayout;
    private final View layoutView;
    /**
     * Its ticked state alone decides whether the agree view goes through.
     */
    private final CheckBox fang_di_button;

    public PrivacyContent(Context context, LayoutInflater li, FrameLayout rootLayout, View layoutView,
                          CheckBox fang_di_button, String content) {
        this.mContext = context;
        this.rootLayout = rootLayout;
        this.layoutView = layoutView;
        this.fang_di_button = fang_di_button;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewUtils.getResourceId("id", "mob_splash_protocol")) {
            ViewUtils.open_url(mContext, PrivacyParams.yinsi_url);
        } else if (id == ViewUtils.getResourceId("id", "mob_splash_jump")) {
            ViewUtils.open_url(mContext, PrivacyParams.xieyi_url);
        } else if (id == ViewUtils.getResourceId("id", "mob_splash_pass")) {
            // An unticked box only shows the prompt and returns, leaving storage and the overlay
            // as they were.
            if (!fang_di_button.isChecked()) {
                ViewUtils.post_show_toast("请先勾选同意《隐私政策》和《用户协议》");
                return;
            }
            // PrivacyActivity's poll sees the stored flag and moves on.
            PreferenceUtils.setBoolean(mContext, "isPrivacy", true, PreferenceUtils.utilsSpName);
            // This runs only after the flag is written, so the overlay never closes without stored
            // consent.
            rootLayout.removeView(layoutView);
        } else if (id == ViewUtils.getResourceId("id", "mob_disagree")) {
            ((Activity) mContext).finish();
        }
    }
}
