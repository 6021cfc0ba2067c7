/*
 * Uses Robolectric to check three screens and helpers of the app: the tutorial activity, the
 * UmengApi calls made by UmengActivity over its lifecycle, and the delayed tip dialog shown by
 * ShowDialog. Each test builds its own activity and reads the outcome from Robolectric's shadows
 * (view tree, log, main looper, toasts), not from fields of the code under test.
 */
package com.google.soutgouchuanshanjia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.umengsdk.UmengActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import gamelib.utils.dialog.ShowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void tutorialShowsItsBackgroundAndTheBackButtonClosesIt() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // The activity's root layout is the first child of android.R.id.content; the test expects
        // the background image at index 0 and the back button at index 1 inside it.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView background = (ImageView) container.getChildAt(0);
        ImageView back = (ImageView) container.getChildAt(1);
        assertNotNull(background.getDrawable());
        assertNotNull(back.getDrawable());

        // A click on the back image must finish the activity, and isFinishing shows this without
        // running the rest of the lifecycle.
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void umengActivityReportsItsLifecycle() {
        // setup() runs create, start and resume, so the chain walks the activity through every
        // lifecycle step.
        Robolectric.buildActivity(UmengActivity.class).setup().pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        // Only the first word of each message is kept, because the onCreate line also carries the
        // context's class name; stop() adds no entry, as the expected list shows.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmengApi_stub")) {
            calls.add(item.msg.split(" ")[0]);
        }
        assertEquals("[onCreate, onResume, onPause, onDestroy]", calls.toString());
    }

    @Test
    public void theTipShowsAfterItsDelayAndConfirmToasts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowDialog.onCreate(activity);
        ShowDialog.showNormalDialog(2000);
        // showNormalDialog(2000) waits 2000 ms, so after the first simulated second the dialog
        // must not exist yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second second passes the 2000 ms delay, so the dialog is now created and showing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button both toasts and closes the dialog; idleMainLooper runs whatever the
        // click posted before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("广告未就绪", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
