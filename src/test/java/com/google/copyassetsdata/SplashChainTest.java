/*
 * Runs the startup chain under Robolectric. The data splash asks for storage, copies asset folders
 * to shared storage, backs up save files and records the copy in preferences. It then starts the
 * runtime splash, which loads the settings file and starts the main activity. Other tests cover a
 * finished copy being skipped and a failed copy ending in retries and an error dialog. The last
 * test checks that two init providers wait for the main activity before starting their SDKs.
 */
package com.google.copyassetsdata;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.copyassetsutils.FileUtils;
import com.google.privacy.utils.PreferenceUtils;
import com.google.utils.GlobalVar;
import com.google.utils.MetaParams;
import com.google.utils.SUtils;
import com.mirilia.utils.provider.MyApp_Lo_vin_InitProvider;
import com.mirilia.utils.provider.MyFacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashChainTest {
    /**
     * The pair SUtils.isGrantExternalRW requests; both must be granted before a request-code-1
     * result lets the copy proceed.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The preference flag written once the copy succeeds; alreadyCopiedGoesOnWithoutCopying sets
     * it by hand to skip copying.
     */
    private boolean copied() {
        return PreferenceUtils.getBoolean(app, PreferenceUtils.HAS_COPY_ASSETS_FILE, false, PreferenceUtils.utilsSpName);
    }

    // The copy runs on worker threads: let them and the main looper run, then move the clock on.
    private void settle(int seconds) throws InterruptedException {
        // Thirty rounds of 50 ms give the copy threads about 1.5 s of real time while queued
        // main-thread work drains. Then the simulated clock moves so delayed posts fire.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private String next() {
        Intent intent;
        // Skips started intents for other packages and returns the class of the first one for this
        // app, or null when none is left.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void dataSplashAsksForStorageCopiesTheAssetsAndOpensTheRuntimeSplash() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without a grant, the splash has requested storage with code 1 and has not copied yet.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // An empty .save file placed before the grant is what backupSaveData is expected to copy.
        File save = new File(app.getFilesDir(), "slot1.save");
        new FileOutputStream(save).close();

        shadowOf(app).grantPermissions(STORAGE);
        // The result is delivered by hand, with 0 (PERMISSION_GRANTED) for both entries.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        settle(3);

        // The asset folder's data.txt is expected under sdCardPath, in soutgouchuanshanjia.
        assertTrue(new File(FileUtils.sdCardPath, "soutgouchuanshanjia/data.txt").exists());
        assertTrue(new File(app.getExternalFilesDir(null), "save_backup/slot1.save").exists());
        assertTrue(copied());
        assertEquals("com.google.runtime.SplashActivity", next());
    }

    @Test
    public void alreadyCopiedGoesOnWithoutCopying() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Loads GlobalVar from the settings file, so the splash sees the configured folder list
        // and version flag.
        GlobalVar.initVar(app);
        PreferenceUtils.setBoolean(app, PreferenceUtils.HAS_COPY_ASSETS_FILE, true, PreferenceUtils.utilsSpName);
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(3);

        // No "dst path" log line means no copy was started.
        assertFalse(logged("dst path"));
        assertEquals("com.google.runtime.SplashActivity", next());
    }

    @Test
    public void aMissingAssetFolderEndsInTheErrorDialog() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Set after setup but before the grant, so the copy uses this list. The first folder does
        // not exist and should fail the copy, even though the second one does.
        GlobalVar.COPY_ASSETS_DIR_NAME = "sdcard__no_such_folder,sdcard__soutgouchuanshanjia";
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        // The failing copy gets four simulated seconds instead of three before its dialog is
        // looked for.
        settle(4);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("解压数据失败"));
        // A failed copy writes no flag and starts no activity.
        assertFalse(copied());
        assertNull(next());
        // The retry log with count 3 shows the copy was retried before the dialog appeared.
        assertTrue(logged("开始重试 : 3"));
    }

    @Test
    public void runtimeSplashLoadsTheSettingsAndOpensTheMainActivity() {
        // Zeroed so the assertion below proves that loading the settings stamped a new start time.
        MetaParams.game_start_time = 0;
        com.google.runtime.SplashActivity activity = Robolectric.buildActivity(com.google.runtime.SplashActivity.class).setup().get();

        // Both values are expected from the assets settings file, read when the runtime splash
        // starts.
        assertEquals("soutgouchuanshanjia", MetaParams.APP_KEY);
        assertEquals(2, MetaParams.web_config_version);
        assertTrue(MetaParams.game_start_time > 0);
        assertEquals("com.google.soutgouchuanshanjia.MainActivity", next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void providersHoldTheirSdkStartUntilTheMainActivity() {
        // Both flags are static, so they are cleared first to put the providers in their waiting
        // state.
        MyApp_Lo_vin_InitProvider.has_enter_main_activity = false;
        MyFacebookInitProvider.has_enter_main_activity = false;
        Robolectric.setupContentProvider(MyApp_Lo_vin_InitProvider.class);
        Robolectric.setupContentProvider(MyFacebookInitProvider.class);
        // Ten simulated seconds with the flags false must start neither SDK.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(logged("AppLovin SDK started") || logged("Facebook SDK started"));

        MyApp_Lo_vin_InitProvider.set_has_enter_main_activity();
        MyFacebookInitProvider.set_has_enter_main_activity();
        // One simulated second after the flags are set is enough for both to start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(logged("AppLovin SDK started") && logged("Facebook SDK started"));
    }

    /**
     * Substring match over every log line Robolectric has captured in this test.
     */
    static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }
}
