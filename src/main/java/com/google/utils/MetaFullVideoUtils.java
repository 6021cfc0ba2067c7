package com.google.utils;

import android.content.Context;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import gamelib.utils.MathUtils;

public class MetaFullVideoUtils implements InitCallback, IAdCallback.IVideoIAdCallback {

    private static long last_show_time = 0;

    private static boolean can_show_ad() {

        Log.d(TAG, "MetaParams.game_start_time : " + MetaParams.game_start_time);
        Log.d(TAG, "MetaParams.NO_AD_TIME : " + MetaParams.NO_AD_TIME);

        if (System.currentTimeMillis() - MetaParams.game_start_time < Long.parseLong(MetaParams.NO_AD_TIME)) {
            Log.d(TAG, "in no ad time");

            return false;
        }
        if (System.currentTimeMillis() - last_show_time < Long.parseLong(MetaParams.FULL_VIDEO_INTERVAL_TIME) - 5 * 1000) {
            return false;
        }

        last_show_time = System.currentTimeMillis();

        return true;
    }

    private static final String TAG = "MetaFullVideoUtils_xyz";
    public static Context mContext;
    public static int video_type = -1;
    public static MetaFullVideoUtils mListener;

    private static void init() {
        mListener = new MetaFullVideoUtils();
    }

    // 广告初始化
    public static void onCreate(Context context) {
        mContext = context;

        init();
    }

    public static int full_video_has_showed_count = 0;

    public static void show_video(int video_type) {

        if (!can_show_ad()) {
            Log.e(TAG, "can not show full screen ad, because time not enough");
            return;
        }

        full_video_has_showed_count = full_video_has_showed_count + 1;

        int h_reward = Integer.parseInt(MetaParams.REWARD_VIDEO_SHOW_WHEN_FULL_VIDEO_SHOW_COUNT);
        if (full_video_has_showed_count % h_reward == 0 ) {
            MetaVideoUtils.show_video(video_type);
            return;
        }

        if (MetaParams.show_reward_video_rate_in_full_video > MathUtils.get_random_int(0, 100)) {
            AdManager.post_show_reward_video(500L, -1);
            return;
        }

        MetaFullVideoUtils.video_type = video_type;
        Log.w(TAG, "show_video");
        if (MetaAdApi.get().isInSupportVersion(1)) {
            MetaAdApi.get().showVideoAd(Integer.parseInt(MetaParams.FULL_VIDEO_POS), mListener);
        } else {
            Log.e(TAG, "不支持联运");
        }
    }

    @Override
    public void onAdClick() {
        Log.e(TAG, "onVideoClick");
    }

    @Override
    public void onAdClickSkip() {
        video_type = -1;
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
    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "onVideoShow");
    }

    @Override
    public void onAdShowFailed(int code, String message) {
        Log.e(TAG, "onAdShowFailed : " + message);
        RewardUtils.rewardFailed(video_type);
        video_type = -1;
        last_show_time = 0;
    }

    @Override
    public void onInitFailed(int code, String message) {
        Log.e(TAG, "init MetaVideoUtils failed... " + message);
    }

    @Override
    public void onInitSuccess() {
        Log.d(TAG, "init MetaVideoUtils success");
    }
}
