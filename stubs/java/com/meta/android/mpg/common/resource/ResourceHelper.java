/*
 * Stand-in for the platform SDK's resource helper (the platform SDK can't be had here): it looks
 * names up in the app's own resources.
 */
package com.meta.android.mpg.common.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ResourceHelper {
    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static View inflateLayout(Context context, String name) {
        return LayoutInflater.from(context).inflate(identifier(context, name, "layout"), null);
    }

    public static int getId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static String getString(Context context, String name) {
        return context.getString(identifier(context, name, "string"));
    }

    public static String getFormattedString(Context context, String name, Object... args) {
        return context.getString(identifier(context, name, "string"), args);
    }
}
