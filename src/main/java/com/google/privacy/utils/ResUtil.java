/*
 * Looks up resource ids by name in the app's own package, and loads streams, drawables and bitmaps
 * from Java classpath resources.
 */
package com.google.privacy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class ResUtil {
    public static int getId(Context context, String name, String type) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // check for 0.
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static int id(Context context, String resName) {
        return getId(context, resName, "id");
    }

    public static int anim(Context context, String resName) {
        return getId(context, resName, "anim");
    }

    public static int string(Context context, String resName) {
        return getId(context, resName,"string");
    }

    public static int layout(Context context, String resName) {
        return getId(context, resName,"layout");
    }

    public static int drawable(Context context, String resName) {
        return getId(context, resName,"drawable");
    }

    public static InputStream getInputStream(String fileName) {

        // Class.getResourceAsStream resolves a name without a leading slash relative to this
        // class's package, unlike getDrawable below, which goes through the class loader and
        // resolves from the root.
        return ResUtil.class.getResourceAsStream(fileName);
    }

    public static Drawable getDrawable(String fileName) {

        return Drawable.createFromStream(ResUtil.class.getClassLoader().getResourceAsStream(fileName), null);
    }

    public static Bitmap getBitmap(String fileName) {
        // Reads through getInputStream, so fileName follows the package-relative rule above.
        InputStream inputStream = getInputStream(fileName);
        return BitmapFactory.decodeStream(inputStream);
    }
}
