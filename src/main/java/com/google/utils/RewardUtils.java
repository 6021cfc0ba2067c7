/*
 * Tells the player the outcome of a rewarded video with a toast and logs its type: giveReward on
 * success, rewardFailed for an unfinished video.
 */
package com.google.utils;

import android.util.Log;

import com.google.copyassetsdata.ViewUtils;

public class RewardUtils {
    private static final String TAG = "RewardUtils_xyz";

    public static void giveReward(int type) {
        Log.e(TAG, "giveReward : " + type);
        ViewUtils.post_show_toast("奖励已发放");
    }

    public static void rewardFailed(int type) {
        Log.e(TAG, "rewardFailed : " + type);
        ViewUtils.post_show_toast("视频未播放完成, 没有获得奖励");
    }
}
