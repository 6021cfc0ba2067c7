/*
 * Checks helpers used across the app: copying an asset folder tree, building a full-screen dialog,
 * converting dp and px, reading a zip's uncompressed size, calling by reflection with fallback
 * values, and checking a time interval. Each test builds its own input, in the app's cache folder
 * or in memory.
 */
package com.google.copyassetsutils;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import com.google.copyassetsdata.ViewUtils;
import com.ixvanor.m.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import gamelib.utils.ReflectUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void copiesAnAssetFolderTreeAndFailsForAMissingOne() {
        File target = new File(app.getCacheDir(), "copy");
        // A folder that exists in the test assets copies and returns true; a missing one returns
        // false rather than throwing.
        assertTrue(FileUtils.copyFilesFassets(app, "sdcard__soutgouchuanshanjia", target.getPath()));
        assertTrue(new File(target, "data.txt").length() > 0);
        assertFalse(FileUtils.copyFilesFassets(app, "no_such_folder", new File(app.getCacheDir(), "none").getPath()));

        File blocked = new File(app.getCacheDir(), "blocked");
        // mkdirs turns data.txt into a directory, so the file can't be written and the copy
        // reports false.
        new File(blocked, "data.txt").mkdirs();
        assertFalse(FileUtils.copyFilesFassets(app, "sdcard__soutgouchuanshanjia", blocked.getPath()));
    }

    @Test
    public void theFullScreenDialogIsBuiltOnTheGivenActivity() {
        // The activity given to ViewUtils.onCreate is destroyed before the dialog is shown. This
        // shows the dialog uses the activity passed to show_diy_dialog, not the stored one.
        ActivityController<Activity> old = Robolectric.buildActivity(Activity.class).setup();
        ViewUtils.onCreate(old.get());
        old.pause().stop().destroy();
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtils.show_diy_dialog(current, "tutorial_bg.png", "tutorial_back.png");
        // AlertDialog wraps its context in a theme wrapper, so the base context is compared.
        assertSame(current, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }

    @Test
    public void dpAndPxConvertBothWays() {
        // At density 1, px and dp match. At 2.75, 10 dp is 27.5 px and must give 28, so dip2px
        // rounds rather than truncates. 28 px back is about 10.18 dp, which gives 10.
        app.getResources().getDisplayMetrics().density = 1f;
        assertEquals(10, ViewUtils.px2dip(app, 10));
        app.getResources().getDisplayMetrics().density = 2.75f;
        assertEquals(28, ViewUtils.dip2px(app, 10));
        assertEquals(10, ViewUtils.px2dip(app, 28));
    }

    @Test
    public void readsTheUncompressedSizeOfTheFirstZipEntry() throws Exception {
        byte[] content = new byte[1000];
        CRC32 crc = new CRC32();
        crc.update(content);
        ZipEntry entry = new ZipEntry("data.bin");
        // For a STORED entry, ZipOutputStream needs the size and CRC before the data, so it writes
        // them in the entry header. The helper must report the 1000 content bytes.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(content.length);
        entry.setCrc(crc.getValue());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(entry);
            out.write(content);
        }
        assertEquals(1000, FileUtils.getZipFileUncompressSize(new ByteArrayInputStream(zip.toByteArray())));
    }

    @Test
    public void reflectionFallsBackAndTimeIntervalsCount() {
        // Spaces around the class name are tolerated, and the real result, true, wins over the
        // false fallback.
        assertTrue(ReflectUtils.invoke_static_bool_method(" java.lang.Boolean ", "parseBoolean", new Class[]{String.class}, new Object[]{"true"}, false));
        // An unknown class gives back the fallback, true here.
        assertTrue(ReflectUtils.invoke_static_bool_method("no.such.Class", "x", new Class[0], new Object[0], true));
        assertEquals("7", ReflectUtils.invoke_static_object_method("java.lang.String", "valueOf", new Class[]{int.class}, new Object[]{7}, null));
        // The void variants report whether the call ran, so a missing class or method gives false.
        assertFalse(ReflectUtils.invoke_static_void_method("no.such.Class", "x", new Class[0], new Object[0]));
        assertFalse(ReflectUtils.InvokeVoidMethod("text", "noSuchMethod", new Class[0], new Object[0]));

        // An age of at least 5000 ms meets a 5000 ms interval; an age near zero does not meet a
        // minute.
        assertTrue(TimeUtils.is_over_time_interval(System.currentTimeMillis() - 5000, 5000));
        assertFalse(TimeUtils.is_over_time_interval(System.currentTimeMillis(), 60000));
    }
}
