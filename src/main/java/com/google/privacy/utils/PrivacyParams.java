/*
 * Holds the privacy settings as public statics that start with built-in defaults and are
 * overridden from privacy.properties in the assets when onCreate runs.
 */
package com.google.privacy.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class PrivacyParams {

    private static final String TAG = "PrivacyParams_xyz";
    private static Context mContext = null;

    /* default web url */
    public static String need_privacy = "1";
    public static String yinsi_url = "http://203.0.113.10/privacy/privacy_protection.html";
    public static String xieyi_url = "http://203.0.113.10/privacy/User_Agreement.html";

    private static void init() {
        Properties prop = new Properties();
        try {

            AssetManager am = mContext.getAssets();
            InputStream pros = am.open("privacy.properties");

            prop.load(pros);
            pros.close();

            // Each key falls back to its current value, so a missing key keeps its default and a
            // missing or unreadable file leaves all three values unchanged.
            need_privacy = prop.getProperty("need_privacy", need_privacy);
            yinsi_url = prop.getProperty("yinsi_url", yinsi_url);
            xieyi_url = prop.getProperty("xieyi_url", xieyi_url);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "init error : " + e.toString());
        }
    }

    public static void onCreate(Context context) {
        // Must set mContext before init, which reads the assets through it; calling onCreate again
        // reloads the file.
        mContext = context;
        init();
    }
}
