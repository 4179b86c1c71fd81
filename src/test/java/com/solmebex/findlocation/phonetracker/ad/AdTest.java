package com.solmebex.findlocation.phonetracker.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appalytic.android.AppalyticProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private Activity activity;
    private AppalyticProperties remote;
    private int closed;

    /** AppConfig keeps its first instance for the process: each test starts without one. */
    public static void forgetAppConfig() throws Exception {
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forgetAppConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        remote = AppalyticProperties.with(activity);
    }

    private InterstitialAdManager manager(boolean enabled) {
        InterstitialAdManager manager = new InterstitialAdManager(activity, () -> closed++);
        manager.setAdmobUnitId("am-unit");
        manager.setFanUnitId("fb-unit");
        manager.setEnableAdmob(enabled);
        manager.setEnableFan(enabled);
        return manager;
    }

    @Test
    public void appConfigGivesRemoteValuesOrDefaults() {
        AppConfig config = AppConfig.getInstance(activity);
        assertEquals(6, config.getTimeAllowExit());
        assertEquals("YOUR_ADMOB_INTER_SPLASH_UNIT_ID", config.getInterSplashAmId());
        assertEquals("YOUR_FAN_INTER_SPLASH_PLACEMENT_ID", config.getInterSplashFb());
        assertTrue(config.isLiveInterSplashFb());
        assertEquals(99, config.getMaxShowOfDayAdmob());

        remote.getExtraPreferences().edit().putInt("allow_exit_time", 3).commit();
        remote.getGADPreferences().edit().putString("inter_splash", "am-unit").putInt("inter_max_show_of_day", 2).commit();
        remote.getFANPreferences().edit().putBoolean("inter_splash_live", false).commit();
        assertEquals(3, config.getTimeAllowExit());
        assertEquals("am-unit", config.getInterSplashAmId());
        // The same key names a separate value in each network's preferences.
        assertEquals("YOUR_FAN_INTER_SPLASH_PLACEMENT_ID", config.getInterSplashFb());
        assertFalse(config.isLiveInterSplashFb());
        assertEquals(2, config.getMaxShowOfDayAdmob());
        assertEquals(99, config.getMaxShowOfDayFan());
    }

    @Test
    public void appConfigMapsEnumTexts() {
        AppConfig config = AppConfig.getInstance(activity);
        assertEquals("CLOSE", config.getShowAdType());
        assertEquals("FB", config.getAdnetworkPriority());
        remote.getExtraPreferences().edit().putString("ad_splash_type", "auto_Close").putString("network_priority", "fb").commit();
        assertEquals("AUTO_CLOSE", config.getShowAdType());
        assertEquals("FB", config.getAdnetworkPriority());
        remote.getExtraPreferences().edit().putString("ad_splash_type", "banner").putString("network_priority", "other").commit();
        assertEquals("CLOSE", config.getShowAdType());
        assertEquals("AM", config.getAdnetworkPriority());
    }

    @Test
    public void earlyExitsReportClosed() {
        manager(false).show();
        assertEquals(1, closed);

        InterstitialAdManager capped = manager(true);
        capped.setMaxShowCountAdmob(0);
        capped.setMaxShowCountFan(0);
        capped.show();
        assertEquals(2, closed);

        capped.setMaxShowCountAdmob(99);
        capped.setMaxShowCountFan(99);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        capped.show();
        assertEquals(3, closed);
        assertNull(ShadowDialog.getLatestDialog());

        remote.getExtraPreferences().edit().putBoolean("restricted", true).commit();
        manager(true);
        assertEquals(4, closed);
    }

    @Test
    public void showTriesFacebookThenAdmobOnceEach() {
        InterstitialAdManager manager = manager(true);
        manager.show();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(1, manager.getShowCountFan());
        assertEquals(0, manager.getShowCountAdmob());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getShowCountFan());
        assertEquals(1, manager.getShowCountAdmob());
        assertEquals(1, closed);
        assertFalse(loading.isShowing());

        // Facebook capped and AdMob off: neither is asked, and the show still ends.
        manager.setEnableAdmob(false);
        manager.setMaxShowCountFan(1);
        manager.show();
        assertEquals(2, closed);
    }

    @Test
    public void newDayClearsCounts() {
        SharedPreferences inter = activity.getSharedPreferences("inter_sharepref", Context.MODE_PRIVATE);
        int today = Calendar.getInstance().get(Calendar.DATE);
        inter.edit().putInt("last_day", today).putInt("count_am-unit", 5).putInt("count_fb-unit", 7).commit();
        InterstitialAdManager manager = manager(false);
        manager.show();
        assertEquals(5, manager.getShowCountAdmob());

        inter.edit().putInt("last_day", today % 28 + 1).commit();
        manager.show();
        assertEquals(0, manager.getShowCountAdmob());
        assertEquals(0, manager.getShowCountFan());
        assertEquals(today, manager.getLastDay());
    }
}
