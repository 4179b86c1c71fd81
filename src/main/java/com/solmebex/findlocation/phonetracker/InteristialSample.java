package com.solmebex.findlocation.phonetracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.solmebex.findlocation.phonetracker.ad.AppConfig;
import com.solmebex.findlocation.phonetracker.ad.InterstitialAdManager;

/**
 * Shows one interstitial set up from AppConfig. Once it is closed, the rate prompt opens while
 * "showrate" is set, and this screen closes.
 */
public class InteristialSample extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig config = AppConfig.getInstance(this);
		InterstitialAdManager manager = new InterstitialAdManager(this, new InterstitialAdManager.OnAdInterstitialListener() {
			@Override
			public void onAdClosed() {
				// RateActivity clears "showrate", so the prompt opens at most once.
				if (PreferenceManager.getDefaultSharedPreferences(InteristialSample.this).getBoolean("showrate", true)) {
					startActivity(new Intent(InteristialSample.this, RateActivity.class));
				}
				finish();
			}
		});
		manager.setAdmobUnitId(config.getInterSplashAmId());
		manager.setFanUnitId(config.getInterSplashFb());
		manager.setEnableAdmob(config.isLiveInterSplashAmId());
		manager.setEnableFan(config.isLiveInterSplashFb());
		manager.setMaxShowCountAdmob(config.getMaxShowOfDayAdmob());
		manager.setMaxShowCountFan(config.getMaxShowOfDayFan());
		manager.show();
	}
}
