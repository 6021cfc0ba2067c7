package com.google.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public class Params {
    private static final String TAG = "Params_xyz";
    public static final String CONFIG_FILE = "meta_params.properties";

    public static boolean is_in_home = false;

    /**
     * The assets settings file; a missing file gives no keys, and errors are only logged.
     */
    public static Properties load_config(Context context) {
        Properties prop = new Properties();
        try {
            InputStream pros = context.getAssets().open(CONFIG_FILE);
            prop.load(pros);
            pros.close();
        } catch (Exception e) {
            Log.e(TAG, "load_config error : " + e.toString());
        }
        return prop;
    }

    /**
     * Each MetaParams field takes the value of the key with its name; a missing key keeps the
     * current value. The game start time is stamped last.
     */
    public static void init_config(Context context) {
        Properties prop = load_config(context);
        for (Field field : MetaParams.class.getFields()) {
            String value = prop.getProperty(field.getName());
            if (value == null) {
                continue;
            }
            try {
                value = value.trim();
                if (field.getType() == long.class) {
                    field.setLong(null, Long.parseLong(value));
                } else if (field.getType() == int.class) {
                    field.setInt(null, Integer.parseInt(value));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, Boolean.parseBoolean(value));
                } else {
                    field.set(null, value);
                }
            } catch (Exception e) {
                Log.e(TAG, "init_config error : " + field.getName() + " : " + e.toString());
            }
        }
        MetaParams.game_start_time = System.currentTimeMillis();
    }
}
