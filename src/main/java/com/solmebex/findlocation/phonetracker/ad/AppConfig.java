/*
 * Reads ad settings from the three preference stores that AppalyticProperties provides: an extras
 * store for app-wide choices, and one store each for AdMob and Facebook ad ids and live flags. It
 * is a lazily created, process-wide single instance. Each getter reads its preference on every
 * call and falls back to a default, such as a placeholder id, true for live flags, or 99 for the
 * daily interstitial caps.
 */
package com.solmebex.findlocation.phonetracker.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.appalytic.android.AppalyticProperties;

public class AppConfig implements IAdConfig {

    private SharedPreferences amPref;
    private SharedPreferences fbPref;
    private SharedPreferences extraPref;

    private static AppConfig instance;
    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    private AppConfig(Context context) {
        AppalyticProperties appalyticProperties = AppalyticProperties.with(context);
        extraPref = appalyticProperties.getExtraPreferences();
        amPref = appalyticProperties.getGADPreferences();
        fbPref = appalyticProperties.getFANPreferences();
    }

    @Override
    public int getTimeAllowExit() {
        // Defaults to 6 when the extras store has no "allow_exit_time" entry.
        return extraPref.getInt("allow_exit_time", 6);
    }

    @Override
    public String getShowAdType() {
        // The stored text is passed through SplashType, so any casing or unknown value comes back
        // as a canonical name. For example, "auto_close" gives "AUTO_CLOSE" and "xyz" gives
        // "CLOSE".
        return SplashType.getType(extraPref.getString("ad_splash_type", SplashType.CLOSE.getValue())).getValue();
    }

    @Override
    public String getAdnetworkPriority() {
        // Normalized the same way through AdNetworkType. A missing entry gives "FB", while an
        // unrecognized stored value such as "xyz" gives "AM", which is the enum's fallback.
        return AdNetworkType.getType(extraPref.getString("network_priority", AdNetworkType.FB.getValue())).getValue();
    }

    /*
admob
     */
    //Splash
    public String getAMNativeCloseSplash() {
        // Both network stores use the same key names, such as native_splash and inter_splash. The
        // store alone decides which network is read: amPref in these getters, fbPref in the
        // Facebook ones.
        return amPref.getString("native_splash","YOUR_ADMOB_NATIVE_SPLASH_UNIT_ID");
    }

    public boolean isLiveAMNativeCloseSplash() {
        return amPref.getBoolean("native_splash_live",true);
    }

    public String getAMNativeSplashAutoClose() {
        return amPref.getString("native_splash_auto_close","YOUR_ADMOB_NATIVE_SPLASH_AUTO_CLOSE_UNIT_ID");
    }

    public boolean isLiveAMNativeSplashAutoClose() {
        return amPref.getBoolean("native_splash_auto_close_live",true);
    }

    public String getInterSplashAmId() {
        return amPref.getString("inter_splash","YOUR_ADMOB_INTER_SPLASH_UNIT_ID");
    }

    public boolean isLiveInterSplashAmId() {
        return amPref.getBoolean("inter_splash_live",true);
    }

    /*
    facebook
     */
    //Splash
    public String getFANNativeCloseSplash() {
        return fbPref.getString("native_splash","YOUR_FAN_NATIVE_SPLASH_PLACEMENT_ID");
    }

    public boolean isLiveFANNativeCloseSplash() {
        return fbPref.getBoolean("native_splash_live",true);
    }

    public String getFANNativeSplashAutoClose() {
        return fbPref.getString("native_splash_auto_close","YOUR_FAN_NATIVE_SPLASH_AUTO_CLOSE_PLACEMENT_ID");
    }

    public boolean isLiveFANNativeSplashAutoClose() {
        return fbPref.getBoolean("native_splash_auto_close_live",true);
    }

    public String getInterSplashFb() {
        return fbPref.getString("inter_splash","YOUR_FAN_INTER_SPLASH_PLACEMENT_ID");
    }

    public boolean isLiveInterSplashFb() {
        return fbPref.getBoolean("inter_splash_live",true);
    }

     public  String getFBNativeViewLocation() {
         return fbPref.getString("native_view_location","YOUR_FAN_NATIVE_VIEW_LOCATION_PLACEMENT_ID");
    }

    public  boolean isLiveFBNativeViewLocation() {
        return fbPref.getBoolean("native_view_location_live",true);
    }

    public String getAMNativeViewLocation() {
        return amPref.getString("native_view_location","YOUR_ADMOB_NATIVE_VIEW_LOCATION_UNIT_ID");
    }

    public boolean isLiveAMNativeViewLocation() {
        return amPref.getBoolean("native_view_location_live",true);
    }

    //interstitial ad manager
    public int getMaxShowOfDayAdmob() {
        // The daily caps default to 99 shows, the same default InterstitialAdManager uses when no
        // maximum was set.
        return amPref.getInt("inter_max_show_of_day",99);
    }

    public int getMaxShowOfDayFan() {
        return fbPref.getInt("inter_max_show_of_day",99);
    }

}
