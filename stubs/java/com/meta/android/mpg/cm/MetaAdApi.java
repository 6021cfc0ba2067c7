/*
 * Stand-in for the ad SDK's entry point (the real SDK and its ad servers can't be had here).
 * A plain stand-in: init fails for an empty app key; once started, a show answers onAdShow then
 * close (a video also rewards); before that, onAdShowFailed.
 */
package com.meta.android.mpg.cm;

import android.content.Context;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi_stub";
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private boolean started;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, InitCallback callback) {
        started = appKey != null && !appKey.trim().isEmpty();
        if (started) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(-1, "app key is empty");
        }
    }

    public boolean isInSupportVersion(int adType) {
        return started;
    }

    public void showBannerAd(int pos, IAdCallback callback) {
        if (show("banner", pos, callback)) {
            callback.onAdClose();
        }
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        if (show("interstitial", pos, callback)) {
            callback.onAdClose();
        }
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        if (show("video", pos, callback)) {
            callback.onAdReward();
            callback.onAdClose();
        }
    }

    private boolean show(String kind, int pos, IAdCallback callback) {
        Log.i(TAG, "show " + kind + " ad at pos " + pos);
        if (!started) {
            callback.onAdShowFailed(-1, "ad sdk not started");
            return false;
        }
        callback.onAdShow();
        return true;
    }
}
