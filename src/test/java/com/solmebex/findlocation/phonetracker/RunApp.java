package com.solmebex.findlocation.phonetracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.geocoding.GeocodingServer;

/**
 * Starts the app under Robolectric, its host here, as a phone would: the launcher activity gets one
 * network fix at -Dlat, -Dlon, answered by the geocoding stand-in. Not a test: run it with
 * mvn -B test -Dtest=RunApp -Dlat=40.7484 -Dlon=-73.9857
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        GeocodingServer geocoder = new GeocodingServer();
        Utilities.geocodingUrl = geocoder.url();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Activity screen = Host.launch();
        shadowOf(lm).simulateLocation(Host.fix(Double.parseDouble(System.getProperty("lat", "40.7484")),
                Double.parseDouble(System.getProperty("lon", "-73.9857"))));
        // Lets the web geocoding and the 4 s button timer run on their own threads.
        long end = System.currentTimeMillis() + 5000;
        Host.await(() -> System.currentTimeMillis() > end);
        for (int id : new int[]{R.id.street, R.id.area, R.id.city, R.id.country, R.id.button}) {
            System.out.println(((TextView) screen.findViewById(id)).getText());
        }
        screen.findViewById(R.id.button).performClick();
        System.out.println("next: " + shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        geocoder.stop();
    }
}
