package com.google.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.copyassetsutils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;

public class SUtils {
    private static final String TAG = "SUtils";
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True when storage read and write are granted; otherwise they are requested with request
     * code 1, which onRequestPermissionsResult checks, and false is returned.
     */
    public static boolean isGrantExternalRW(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : STORAGE_PERMISSIONS) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(STORAGE_PERMISSIONS, 1);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the save files (names ending in .save) of the app's files folder to the
     * save_backup folder of its external files folder.
     */
    public static void backupSaveData(Context context) {
        File[] saves = context.getFilesDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".save");
            }
        });
        if (saves == null || saves.length == 0) {
            return;
        }
        File backup_dir = new File(context.getExternalFilesDir(null), "save_backup");
        backup_dir.mkdirs();
        for (File save : saves) {
            try {
                FileUtils.save_input_stream_2_file(new FileInputStream(save), new File(backup_dir, save.getName()).getPath());
                FileUtils.showLog(TAG, "backup save : " + save.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
