/*
 * Stand-in for the platform SDK's popup manager (the platform SDK can't be had here): it shows a
 * view over the activity and removes it.
 */
package com.meta.android.mpg.common.api.exchange;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, View view, int flags) {
        if (view.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        }
    }

    public void dismiss(Activity activity, View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
