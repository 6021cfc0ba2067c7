/*
 * Exercises the ad flow around MainActivity. Three buttons trigger an interstitial, a rewarded and
 * a full-screen video. The other tests cover the time gates, the rewarded turn among full-screen
 * videos, review mode, banner timing, a failed SDK start and the age tip counter. Outcomes are
 * read mostly from log lines, counted by prefix, plus the latest toast.
 */
package com.google.soutgouchuanshanjia;

import android.app.Application;

import com.google.ad233.BannerAd;
import com.google.ad233.InterAd;
import com.google.privacy.utils.PreferenceUtils;
import com.google.utils.AdManager;
import com.google.utils.MetaFullVideoUtils;
import com.google.utils.MetaParams;
import com.google.utils.MetaVideoUtils;
import com.google.utils.Params;
import com.meta.android.mpg.cm.MetaAdApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Loads the settings from assets, then clears game_start_time so the no-ad window is
        // already over.
        Params.init_config(app);
        MetaParams.game_start_time = 0;
        // Each of these ad classes keeps a private static last_show_time. Reflection zeroes it so
        // a show in one test doesn't block the next by its interval.
        for (Class<?> cls : new Class<?>[]{BannerAd.class, InterAd.class, MetaFullVideoUtils.class, MetaVideoUtils.class}) {
            Field last_show_time = cls.getDeclaredField("last_show_time");
            last_show_time.setAccessible(true);
            last_show_time.setLong(null, 0);
        }
        // Reset so the rewarded-turn rule counts from zero in each test.
        MetaFullVideoUtils.full_video_has_showed_count = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts lines that start with msg, so "show interstitial ad" also counts "show interstitial
     * ad at pos 2".
     */
    private static int logged(String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(msg)) {
                count++;
            }
        }
        return count;
    }

    private void click(String id) {
        activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
        // Half a simulated second lets work posted by the click run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theButtonsShowAnInterstitialARewardedAndAFullScreenVideo() {
        click("cl_clean_popup_layout");
        // The logged position is the configured one, not the default "1".
        assertEquals(1, logged("show interstitial ad at pos 2"));
        click("ll_permission_layout");
        // The rewarded video succeeds in tests and pays with type -1.
        assertEquals(1, logged("giveReward : -1"));
        assertEquals("奖励已发放", ShadowToast.getTextOfLatestToast());
        click("lav_anim");
        assertEquals(1, logged("show video ad at pos 4"));
    }

    @Test
    public void interstitialsKeepNoAdTimeIntervalAndPositionZero() {
        // A start time of now puts the call inside NO_AD_TIME, so nothing is shown.
        MetaParams.game_start_time = System.currentTimeMillis();
        InterAd.show_ad();
        assertEquals(1, logged("in no ad time"));

        MetaParams.game_start_time = 0;
        // Two calls back to back: the interval lets only the first one through.
        InterAd.show_ad();
        InterAd.show_ad();
        assertEquals(1, logged("show interstitial ad"));

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        MetaParams.INTER_AD_POS = "0";
        InterAd.show_ad();
        assertEquals(1, logged("show interstitial ad at pos"));
    }

    @Test
    public void everyThirdFullVideoIsARewardedOne() {
        // A zero interval lets all three requests through one after another.
        MetaParams.FULL_VIDEO_INTERVAL_TIME = "0";
        for (int i = 0; i < 3; i++) {
            // Of the three requests, one is played as a rewarded video and pays type 7; the other
            // two show as full-screen videos at pos 4.
            MetaFullVideoUtils.show_video(7);
        }
        assertEquals(2, logged("show video ad at pos 4"));
        assertEquals(1, logged("giveReward : 7"));
    }

    @Test
    public void reviewModeStopsTheAdLoops() {
        // Version 1 keeps review mode on and version 2 below ends it, so the app's version code in
        // tests is 1.
        MetaParams.web_config_version = 1;
        assertTrue(AdManager.ad_in_shenhe());
        // The loop step that the start posted runs once; in review it posts no next one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowLog.clear();
        // While in review, neither resume nor a fresh init may start the interstitial loop; 120
        // simulated seconds show none.
        AdManager.onResume();
        AdManager.init_ad_oncreate(1000);
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(0, logged("show_inter"));

        // Version 2 is above the version code 1, so review ends and resume starts the loop again.
        MetaParams.web_config_version = 2;
        AdManager.onResume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, logged("show_inter"));
    }

    @Test
    public void bannersStartAfterFiveSecondsAndComeAgainAfterAClose() {
        // The interval counts wall-clock time, which the simulated clock does not move.
        MetaParams.INTER_AD_INTERVAL_TIME = "0";
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The first banner appears only after five seconds; the next comes within the following
        // minute.
        assertEquals(1, logged("show banner ad"));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(2, logged("show banner ad"));

        // With banners turned off, each attempt logs a refusal instead: three over those 200
        // seconds, and no new banner.
        MetaParams.NEED_BANNER_AD = "0";
        ShadowLooper.idleMainLooper(60 + 70 + 70, TimeUnit.SECONDS);
        assertEquals(2, logged("show banner ad"));
        assertEquals(3, logged("can not show banner ad"));
        // Restored because MetaParams fields are static and read by later code.
        MetaParams.NEED_BANNER_AD = "1";
    }

    @Test
    public void anEmptyAppKeyFailsTheSdkAndTheRewardedVideo() {
        // An empty key makes the SDK start fail. After that, the rewarded button fails with -1 and
        // the interstitial button shows nothing.
        MetaAdApi.get().init(app, "", MetaFullVideoUtils.mListener);
        assertEquals(1, logged("init MetaVideoUtils failed"));
        click("ll_permission_layout");
        assertEquals(1, logged("rewardFailed : -1"));
        click("cl_clean_popup_layout");
        assertEquals(0, logged("show interstitial ad"));

        // A failed banner is tried again a minute later.
        MetaParams.INTER_AD_INTERVAL_TIME = "0";
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, logged("show banner ad"));
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        assertEquals(2, logged("show banner ad"));
    }

    @Test
    public void theAgeTipShowsAtMostThreeTimesAndSetTitleSetsIt() {
        for (int i = 0; i < 4; i++) {
            // Four calls, but the stored count stops at 3, so the fourth adds nothing.
            MainActivity.show_dialog(activity);
        }
        assertEquals(3, PreferenceUtils.getInt(app, "show_count", 0, "utils_config"));

        activity.setTitle("Hello");
        // MainActivity's setTitle still reaches the window title.
        assertEquals("Hello", activity.getTitle().toString());
    }
}
