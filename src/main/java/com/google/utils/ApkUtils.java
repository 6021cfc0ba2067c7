package com.google.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.privacy.utils.PreferenceUtils;

import java.util.List;

public class ApkUtils {

    private static Context mContext;

    public static boolean getIsNewVersion(Context context) {
        mContext = context;

        int version_code = Integer.parseInt(getVersionCode(context));
        int old_version_code = PreferenceUtils.getInt(mContext, "versionCode", 0, "utils_config");
        PreferenceUtils.setInt(mContext, "versionCode", version_code, "utils_config");
        return version_code > old_version_code;
    }

    public static String getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(packInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static boolean isHome(Context context) {
        boolean is_home = true;
        //获取ActivityManager
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            //获得当前运行的task
            if (android.os.Build.VERSION.SDK_INT > 20) {

                List<ActivityManager.RunningAppProcessInfo> runningApps = mActivityManager.getRunningAppProcesses();

                for (int i = 0; i < runningApps.size(); i++) {
                    ActivityManager.RunningAppProcessInfo processInfo = runningApps.get(i);
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.contains(context.getPackageName())) {
                                is_home = false;
                            }
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> taskInfo = mActivityManager.getRunningTasks(1);
                //得到当前显示的activity的包名
                String runningActivity = taskInfo.get(0).topActivity.getPackageName();
                if (runningActivity.contains(context.getPackageName())) {
                    is_home = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_home;
    }
}
