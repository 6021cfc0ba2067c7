/*
 * Thin static wrappers over SharedPreferences: each getter opens the named file in private mode
 * and returns the stored value or defValue, and each setter writes one key and saves it with
 * apply. The constants are key names plus utilsSpName, the file name the privacy code passes as
 * spName. Callers choose both the key and the file on every call, so the same key in two files
 * holds two separate values.
 */
package com.google.privacy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /* ============= 记在同一个Preference ===================*/
    public static final String utilsSpName = "utils_config";
    /* ============= 偏好常量名称 *===========================*/
    public static final String VERSION_CODE = "versionCode"; // 版本号
    public static final String HAS_COPY_ASSETS_FILE = "HAS_COPY_ASSETS_FILE"; // 是否拷贝了assets里的文件
    public static final String HAS_DELETED_ID = "has_deleted_id"; // 是否删除了id
    public static final String diy_ad_has_click = "diy_ad_has_click"; // 是否点击了diy广告
    public static final String diy_img_has_down = "diy_img_has_down"; // 是否下载了diy图片
    public static final String hasReview = "hasReview"; // 是否好评过
    public static final String save_response_size_key = "save_response_size_key";
    public static final String IS_SENDED_PHONE_MSG = "IS_SENDED_PHONE_MSG"; // 是否发送了手机信息

    public static final String XIAOMI_SDK_CONFIG_SP = "_m_rec";
    public static final String IMEI = "imei";
    public static final String USER_CITY_LOC = "USER_CITY_LOC";
    public static final String USER_COUNTRY_LOC = "USER_COUNTRY_LOC";

    public static final String WIFI_MAC = "wlan_mac";
    public static final String HAS_FEED_BACK = "HAS_FEED_BACK";

    /* ==================== END ===================================*/
    public static void setBoolean(Context context, String key, boolean value, String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get in this process already sees the value, but no failure of the disk write
        // is reported back.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue, String spName) {
        SharedPreferences share = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        // Returns defValue only when the key is absent; a key stored with another type makes the
        // getter throw ClassCastException, and the same holds for the other getters.
        return share.getBoolean(key, defValue);
    }

    public static void setInt(Context context, String key, int value, String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int defValue, String spName) {
        SharedPreferences share = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);

        return share.getInt(key, defValue);
    }

    public static void setLong(Context context, String key, long value, String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue, String spName) {
        SharedPreferences share = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);

        return share.getLong(key, defValue);
    }

    public static void setString(Context context, String key, String value, String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // Storing a null value removes the key, so getString then returns its defValue.
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue, String spName) {
        SharedPreferences share = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);

        return share.getString(key, defValue);
    }
}
