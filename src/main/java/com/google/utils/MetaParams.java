package com.google.utils;

/**
 * Ad settings. Params.init_config overrides each field from the assets settings file, where the
 * key is the field name. The String values are parsed where they are used, so their defaults parse.
 */
public class MetaParams {
    public static long game_start_time = 0;
    public static boolean is_in_danger_city = false;
    // Review ("shenhe") mode holds while the app's version code is at least this version.
    public static long web_config_version = 0;
    public static long show_inter_loop_time = 60 * 1000;
    public static int show_full_video_count_in_inter = 3;
    public static int show_reward_video_rate_in_full_video = 0;

    public static String APP_KEY = "";
    public static String NO_AD_TIME = "30000";
    public static String BANNER_AD_POS = "1";
    public static String INTER_AD_POS = "1";
    public static String VIDEO_POS = "1";
    public static String FULL_VIDEO_POS = "1";
    public static String INTER_AD_INTERVAL_TIME = "30000";
    public static String FULL_VIDEO_INTERVAL_TIME = "30000";
    public static String REWARD_VIDEO_INTERVAL_TIME = "0";
    public static String FULL_VIDEO_INTERVAL_LOOP_TIME = "60000";
    public static String REWARD_VIDEO_SHOW_WHEN_FULL_VIDEO_SHOW_COUNT = "3";
    public static String NEED_BANNER_AD = "1";
    public static String Local_NEED_BANNER_AD = "1";
    public static String NEED_TEST_FULL_VIDEO = "0";
    public static String NEED_LOGIN = "0";
}
