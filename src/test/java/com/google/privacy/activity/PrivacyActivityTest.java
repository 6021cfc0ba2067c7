/*
 * Drives the privacy gate through its overlay views. Ticking and agreeing stores the isPrivacy
 * flag, removes the overlay and, after a simulated second, starts the data splash and finishes. An
 * unticked agree only shows a toast. The link views open the two pages, and disagree finishes
 * without consent. A stored consent, or need_privacy set to "0", skips the overlay.
 */
package com.google.privacy.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.privacy.utils.PreferenceUtils;
import com.google.privacy.utils.PrivacyDialog;
import com.google.privacy.utils.PrivacyParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean consent() {
        // The same preference name and key that PrivacyContent writes on agreement.
        return PreferenceUtils.getBoolean(app, "isPrivacy", false, PreferenceUtils.utilsSpName);
    }

    private View view(PrivacyActivity activity, String name) {
        // A view that is no longer in the window gives null, which is how the tests see that the
        // overlay is gone.
        return activity.getWindow().getDecorView().findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    @Test
    public void tickAndAgreeStoresConsentAndOpensTheDataSplash() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The box starts unticked, so agreement needs an explicit tap first.
        assertFalse(((android.widget.CheckBox) view(activity, "mob_fang_di")).isChecked());

        view(activity, "mob_fang_di").performClick();
        view(activity, "mob_splash_pass").performClick();

        assertTrue(consent());
        // The box is gone because the whole overlay was removed from its root.
        assertNull(view(activity, "mob_fang_di"));
        // The activity polls the stored flag on the main looper, so one simulated second lets it
        // notice consent and start the next screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.copyassetsdata.SplashActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untickedAgreeAsksToTickAndStoresNothing() {
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup();
        PrivacyActivity activity = controller.get();
        view(activity, "mob_splash_pass").performClick();
        // Two seconds give the poll time to run; it must find no consent and start nothing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(consent());
        // The overlay stays in place after the refused agree.
        assertNotNull(view(activity, "mob_splash_pass"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back leaves the gate; a consent stored later opens nothing.
        activity.onBackPressed();
        // The poll is expected to end with the activity, which the idle seconds below check.
        controller.pause().stop().destroy();
        PreferenceUtils.setBoolean(app, "isPrivacy", true, PreferenceUtils.utilsSpName);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linksOpenThePagesAndDisagreeLeaves() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        view(activity, "mob_splash_protocol").performClick();
        // Each link opens its page through a started intent whose data is the page address.
        assertEquals(PrivacyParams.yinsi_url, shadowOf(app).getNextStartedActivity().getDataString());
        view(activity, "mob_splash_jump").performClick();
        assertEquals(PrivacyParams.xieyi_url, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(PrivacyParams.yinsi_url.startsWith("http://localhost:"));

        view(activity, "mob_disagree").performClick();
        // Disagree finishes the activity and writes no consent.
        assertTrue(activity.isFinishing());
        assertFalse(consent());
    }

    @Test
    public void storedConsentOrNoNeedSkipsTheOverlay() {
        // With consent already stored, setup goes straight to the data splash and never adds the
        // overlay.
        PreferenceUtils.setBoolean(app, "isPrivacy", true, PreferenceUtils.utilsSpName);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertNull(view(activity, "mob_splash_pass"));
        assertEquals("com.google.copyassetsdata.SplashActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PreferenceUtils.setBoolean(app, "isPrivacy", false, PreferenceUtils.utilsSpName);
        // With need_privacy "0", the dialog helper returns true even though the stored flag is
        // false.
        PrivacyParams.need_privacy = "0";
        assertTrue(PrivacyDialog.show_dialog_if_not_agree(activity));
    }
}
