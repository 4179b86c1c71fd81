package com.solmebex.findlocation.phonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solmebex.findlocation.phonetracker.ad.AdTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialScreenTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        AdTest.forgetAppConfig();
    }

    private Activity interstitialScreen() {
        Activity screen = Robolectric.buildActivity(InteristialSample.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void closedInterstitialOpensRatePromptWhileShowrateIsSet() {
        assertEquals(RateActivity.class.getName(),
                shadowOf(interstitialScreen()).getNextStartedActivity().getComponent().getClassName());

        prefs.edit().putBoolean("showrate", false).commit();
        assertNull(shadowOf(interstitialScreen()).getNextStartedActivity());
    }

    private Intent rateButton(int which) {
        Activity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        assertFalse(prefs.getBoolean("showrate", true));
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rate.isFinishing());
        return shadowOf(rate).getNextStartedActivity();
    }

    @Test
    public void rateButtonsOpenStoreOrFeedbackEmails() {
        Intent store = rateButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.solmebex.findlocation.phonetracker", store.getDataString());

        Intent improve = rateButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_SEND, improve.getAction());
        assertEquals("support@feedback.example", improve.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Needs Improvement!", improve.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent bad = rateButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_SEND, bad.getAction());
        assertEquals("Very bad I don't like!", bad.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
