/*
 * Stand-in for the ad SDK's ad callback (the real SDK can't be had here).
 */
package com.meta.android.mpg.cm.api;

public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    void onAdClose(Boolean isFinish);

    interface IVideoIAdCallback extends IAdCallback {
        void onAdReward();

        void onAdClickSkip();
    }
}
