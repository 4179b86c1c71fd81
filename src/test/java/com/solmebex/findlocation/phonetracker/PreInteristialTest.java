package com.solmebex.findlocation.phonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubs.geocoding.GeocodingServer;

@RunWith(RobolectricTestRunner.class)
public class PreInteristialTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private GeocodingServer geocoder;

    @Before
    public void setUp() throws Exception {
        geocoder = new GeocodingServer();
        Utilities.geocodingUrl = geocoder.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        geocoder.stop();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertLabels(Activity screen, String street, String area, String city, String country) {
        assertEquals("Street: " + street, text(screen, R.id.street));
        assertEquals("Area: " + area, text(screen, R.id.area));
        assertEquals("City: " + city, text(screen, R.id.city));
        assertEquals("Country: " + country, text(screen, R.id.country));
    }

    private void assertTryAgainOpensInterstitial(Activity screen) {
        assertEquals(View.GONE, screen.findViewById(R.id.outerlog).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(app.getString(R.string.preinter), text(screen, R.id.loading));
        screen.findViewById(R.id.tryagain).performClick();
        assertEquals(InteristialSample.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private static Address address(String line0, String line1, String line2) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line0);
        address.setAddressLine(1, line1);
        address.setAddressLine(2, line2);
        return address;
    }

    /** A device geocoder that answers every fix with the same addresses. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void deviceAddressesGiveLabelsByTheOverlapAndUsaRules() throws Exception {
        // The first result's lines overlap, so the second result's lines are taken; "USA" in the
        // city slot gives way to the admin area.
        Address first = address("Main St", "Main St, Springfield", "USA");
        first.setCountryName("United States");
        first.setAdminArea("Illinois");
        DeviceGeocoder.addresses = Arrays.asList(first, address("12 Oak Ave", "Springfield", "IL"));
        Activity screen = Host.launch();
        shadowOf(lm).simulateLocation(Host.fix(39.8, -89.6));
        Host.await(() -> text(screen, R.id.street).length() > 8);
        assertLabels(screen, "12 Oak Ave", "Springfield", "Illinois", "United States");
    }

    @Test
    public void noDeviceAddressFillsLabelsFromWebGeocoding() throws Exception {
        Activity screen = Host.launch();
        shadowOf(lm).simulateLocation(Host.fix(40.7484, -73.9857));
        Host.await(() -> text(screen, R.id.street).length() > 8);
        assertLabels(screen, "350 5th Ave", " New York", " NY 10118", " USA");
    }

    @Test
    public void emptyWebAnswerShowsTryAgain() throws Exception {
        Activity screen = Host.launch();
        shadowOf(lm).simulateLocation(Host.fix(10.0, 10.0));
        Host.await(() -> screen.findViewById(R.id.tryagain).getVisibility() == View.VISIBLE);
        assertTryAgainOpensInterstitial(screen);
    }

    @Test
    public void noProviderOffersLocationSettingsAndTryAgain() throws Exception {
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity screen = Host.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location Settings", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> !dialog.isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tryagain).getVisibility());
        assertTryAgainOpensInterstitial(screen);
    }

    @Test
    public void uncaughtErrorsReachTheEarlierHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] seen = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen[0] = e);
        try {
            Host.launch();
            RuntimeException error = new RuntimeException("crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            assertEquals(error, seen[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void buttonWaitsFourSecondsThenOpensInterstitial() throws Exception {
        Activity screen = Host.launch();
        Button button = screen.findViewById(R.id.button);
        assertFalse(button.isEnabled());
        assertEquals("Please wait...", button.getText().toString());
        Host.await(button::isEnabled);
        assertEquals(app.getString(R.string.generat), button.getText().toString());
        button.performClick();
        assertEquals(InteristialSample.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
