package com.google.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.ad233.BannerAd;
import com.google.ad233.InterAd;

import gamelib.utils.MathUtils;

public class AdManager {
    private static Context mContext;

    private static final String TAG = "AdManager_XYZ";

    public static boolean resume_splash_ad_showed = true; //已经显示过开屏了

    public static void init_context(Context context) {
        mContext = context;
    }

    private static Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_SPLASH_AD:
                    break;
                case CHECK_IN_HOME:
                    resume_splash_ad_showed = false;
                    Params.is_in_home = ApkUtils.isHome(mContext);
                    Log.e(TAG, "Params.is_in_home : " + Params.is_in_home);
                    break;
                case SHOW_INTER:
                    show_inter();
                    break;
                case INIT_AD_ONCREATE:
                    init_ad_oncreate(1000);
                    break;
            }
        }
    };

    public static void onPause() {
        check_in_home();
    }


    public static void onResume() {
        if (!ad_in_shenhe() ) {
            post_show_inter(1000);
        }
    }

    private static void test() {
        post_show_reward_video(1000L, 1);
        post_show_full_video(1000L);
        post_show_inter(500L);
    }

    public static int inter_show_count = 0;

    public static boolean ad_in_shenhe() {

        if (MetaParams.is_in_danger_city && Long.parseLong(MetaParams.NO_AD_TIME) < 60 * 1000){
            MetaParams.NO_AD_TIME = "" + 60 * 1000;
        }

        return	Long.parseLong(ApkUtils.getVersionCode( mContext))>= MetaParams.web_config_version
                || MetaParams.is_in_danger_city;
    }

    public static void show_inter() {
        Log.d(TAG, "show_inter");

        inter_show_count = inter_show_count + 1;

        if (ad_in_shenhe()) {
            InterAd.post_show_ad(500);
        } else {
            post_show_inter(MetaParams.show_inter_loop_time + MathUtils.get_random_int(0, 15000));
            if (inter_show_count % MetaParams.show_full_video_count_in_inter == 0) {
                post_show_full_video(500);
            } else {
                InterAd.post_show_ad(500);
            }
        }
    }

    private static final int SHOW_SPLASH_AD = 0;
    private static final int CHECK_IN_HOME = 1;
    private static final int SHOW_INTER = 2;
    private static final int INIT_AD_ONCREATE = 3;

    private static void check_in_home() {
        mHandler.removeMessages(CHECK_IN_HOME);
        mHandler.sendEmptyMessageDelayed(CHECK_IN_HOME, 500);
    }

    public static void post_init_ad_oncreate(long time) {
        mHandler.removeMessages(INIT_AD_ONCREATE);
        mHandler.sendEmptyMessageDelayed(INIT_AD_ONCREATE, time);
    }

    /**
     * 初始化广告位
     */
    public static void init_ad_oncreate(long time) {

        Log.d(TAG, "show mate inter ad post_show_inter2");

        if (ad_in_shenhe()) {
            return;
        }
        BannerAd.post_show_ad(time);
        AdManager.post_show_inter(time);
    }


    public static void post_show_inter(long time) {
        Log.d(TAG, "show mate inter ad");
        mHandler.removeMessages(SHOW_INTER);
        mHandler.sendEmptyMessageDelayed(SHOW_INTER, time);
    }

    public static void post_show_reward_video(int video_type, long time) {
        Log.d(TAG, "show mate reward video");
        MetaPlayGameApi.post_show_video(time, video_type);
    }

    public static void post_show_reward_video(long time, int video_type) {
        Log.d(TAG, "show mate reward video");
        MetaPlayGameApi.post_show_video(time, video_type);
    }

    public static void post_show_full_video(long time) {
        Log.d(TAG, "show mate full video");
        MetaPlayGameApi.post_show_full_video(time);
    }

    public static void onDestroy() {
    }

    public static void onRewardVideoFailed(int type) {
        RewardUtils.rewardFailed(type);
    }

    public static void onRewardVideoSuccess(int type) {
        RewardUtils.giveReward(type);
    }

    public static void onCreate(Context context) {
        mContext = context;
        post_init_ad_oncreate(4500L);
    }
}
