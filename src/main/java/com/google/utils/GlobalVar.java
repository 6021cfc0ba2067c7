package com.google.utils;

import android.content.Context;

public class GlobalVar {
    public static boolean isNewVersion = false;
    // Comma separated asset folder names to copy to storage; empty copies nothing.
    public static String COPY_ASSETS_DIR_NAME = "";

    public static void initVar(Context context) {
        isNewVersion = ApkUtils.getIsNewVersion(context);
        COPY_ASSETS_DIR_NAME = Params.load_config(context).getProperty("COPY_ASSETS_DIR_NAME", COPY_ASSETS_DIR_NAME).trim();
    }
}
