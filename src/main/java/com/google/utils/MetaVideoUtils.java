/*
 * Shows the rewarded video through the ad SDK and passes its outcome to AdManager. show_video
 * checks two time gates, then stores the requested type in a static field. The SDK callbacks read
 * that field when they report a reward or a failure, so only one pending type exists at a time.
 * onCreate creates the single listener that show_video hands to the SDK.
 */
package com.google.utils;

import android.content.Context;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

/**
 * The rewarded video: its reward ends in AdManager.onRewardVideoSuccess, and a video that can't
 * be shown or fails in AdManager.onRewardVideoFailed.
 */
public class MetaVideoUtils implements IAdCallback.IVideoIAdCallback {

    private static final String TAG = "MetaVideoUtils_xyz";
    /**
     * Wall-clock time of the last accepted request; zero lets the next request pass the interval
     * gate, which onAdShowFailed uses to allow a retry at once.
     */
    private static long last_show_time = 0;
    public static int video_type = -1;
    public static MetaVideoUtils mListener;

    /**
     * Refuses within NO_AD_TIME ms of game_start_time, or within REWARD_VIDEO_INTERVAL_TIME ms of
     * the last accepted request. With the defaults, 30000 and 0, only the first 30 seconds are
     * blocked. A pass stamps the time before the SDK is asked.
     */
    private static boolean can_show_ad() {
        if (System.currentTimeMillis() - MetaParams.game_start_time < Long.parseLong(MetaParams.NO_AD_TIME)) {
            Log.d(TAG, "in no ad time");
            return false;
        }
        if (System.currentTimeMillis() - last_show_time < Long.parseLong(MetaParams.REWARD_VIDEO_INTERVAL_TIME)) {
            return false;
        }
        last_show_time = System.currentTimeMillis();
        return true;
    }

    public static void onCreate(Context context) {
        mListener = new MetaVideoUtils();
    }

    public static void show_video(int video_type) {
        if (!can_show_ad()) {
            Log.e(TAG, "can not show reward video, because time not enough");
            AdManager.onRewardVideoFailed(video_type);
            return;
        }
        MetaVideoUtils.video_type = video_type;
        Log.w(TAG, "show_video");
        // Support for version 1 is checked before each show; without it, the failure path runs at
        // once.
        if (MetaAdApi.get().isInSupportVersion(1)) {
            MetaAdApi.get().showVideoAd(Integer.parseInt(MetaParams.VIDEO_POS), mListener);
        } else {
            Log.e(TAG, "不支持联运");
            AdManager.onRewardVideoFailed(video_type);
        }
    }

    @Override
    public void onAdClick() {
        Log.e(TAG, "onVideoClick");
    }

    @Override
    public void onAdClickSkip() {
        Log.e(TAG, "onVideoShowSkip");
    }

    @Override
    public void onAdClose() {
        Log.e(TAG, "onVideoClose");
        video_type = -1;
    }

    @Override
    public void onAdClose(Boolean isFinish) {
        Log.e(TAG, "onAdClose");
    }

    @Override
    public void onAdReward() {
        Log.e(TAG, "onVideoReward");
        // The reward carries the type stored when the video was requested.
        AdManager.onRewardVideoSuccess(video_type);
    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "onVideoShow");
    }

    @Override
    public void onAdShowFailed(int code, String message) {
        Log.e(TAG, "onAdShowFailed : " + message);
        AdManager.onRewardVideoFailed(video_type);
        video_type = -1;
        last_show_time = 0;
    }
}
