package com.solmebex.findlocation.phonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.geocoding.GeocodingServer;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdateTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private GeocodingServer geocoder;

    @Before
    public void setUp() throws Exception {
        geocoder = new GeocodingServer();
        Utilities.geocodingUrl = geocoder.url();
        ChatService.notifications2.clear();
        ChatService.contacts2.clear();
        ChatService.randoms2.clear();
    }

    @After
    public void tearDown() {
        geocoder.stop();
    }

    /** Starts ChatService with an update from sender at lat, lon and waits until it is stored. */
    private void receive(String sender, String lat, String lon) throws InterruptedException {
        Intent update = new Intent(app, ChatService.class).putExtra("sender", sender)
                .putExtra("latitude", lat).putExtra("longitude", lon)
                .putExtra("batLevel", "80").putExtra("messageText", "Location");
        Robolectric.buildService(ChatService.class, update).create().startCommand(0, 1);
        Host.await(() -> !stored(sender).isEmpty());
    }

    /** Street, street2, area, address, lat, lon and battery level of each row stored for sender. */
    private List<String> stored(String sender) {
        DBHelper dbHelper = new DBHelper(app);
        dbHelper.open();
        Cursor c = dbHelper.getLocations(sender);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            for (String column : new String[]{"street", "street2", "area", "address", "lat", "lon", "batLevel"}) {
                rows.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        c.close();
        dbHelper.close();
        return rows;
    }

    @Test
    public void updateIsStoredNotifiedAndListed() throws Exception {
        receive("5551234", "40.7484", "-73.9857");
        assertEquals(Arrays.asList("350 5th Ave", " New York", " NY 10118", " USA", "40.7484", "-73.9857", "80"),
                stored("5551234"));

        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(TransAct.class.getName(), tap.getComponent().getClassName());
        assertEquals("5551234", tap.getStringExtra("Number"));
        assertEquals(Arrays.asList(tap.getIntExtra("NotificationId", 0)), ChatService.randoms2);
        assertEquals(Arrays.asList("5551234"), ChatService.contacts2);
        assertEquals(1, ChatService.notifications2.size());
    }

    @Test
    public void failedGeocodingStoresEmptyParts() throws Exception {
        receive("5550000", "10.0", "10.0");
        assertEquals(Arrays.asList("", "", "", "", "10.0", "10.0", "80"), stored("5550000"));
    }

    @Test
    public void notificationTapCancelsItAndViewsLocations() throws Exception {
        receive("5551234", "40.7484", "-73.9857");
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<TransAct> screen = Robolectric.buildActivity(TransAct.class, tap).setup();
        Activity dialogScreen = screen.get();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(ChatService.randoms2.isEmpty() && ChatService.contacts2.isEmpty() && ChatService.notifications2.isEmpty());
        dialogScreen.openOptionsMenu();

        // A later update reaches the open screen; its dialog views that update's number.
        screen.newIntent(new Intent(tap).putExtra("Number", "5550001"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(dialogScreen).getNextStartedActivity();
        assertEquals(LocationsView.class.getName(), view.getComponent().getClassName());
        assertEquals("5550001", view.getStringExtra("Number2"));
        assertTrue(dialogScreen.isFinishing());

        // An id that no notification has leaves the lists as they were.
        receive("5559999", "40.7484", "-73.9857");
        Robolectric.buildActivity(TransAct.class, new Intent(tap).putExtra("NotificationId", -1)).setup();
        assertEquals(Arrays.asList("5559999"), ChatService.contacts2);
        assertEquals(1, ChatService.randoms2.size());
        assertEquals(1, ChatService.notifications2.size());
    }

    @Test
    public void locationsViewListsOnlyThatNumbersRows() {
        DBHelper dbHelper = new DBHelper(app);
        dbHelper.open();
        dbHelper.insertLocations("40.7484", "-73.9857", "111", "80", "350 5th Ave", " New York", " NY 10118", " USA", "");
        dbHelper.insertLocations("51.5007", "-0.1246", "222", "50", "Westminster", " London", "", "", "");
        dbHelper.close();
        Activity list = Robolectric.buildActivity(LocationsView.class,
                new Intent(app, LocationsView.class).putExtra("Number2", "111")).setup().get();
        ListView locations = list.findViewById(R.id.locations);
        assertEquals(1, locations.getAdapter().getCount());
        assertEquals("350 5th Ave, New York, NY 10118, USA\n40.7484, -73.9857  Battery: 80%",
                locations.getAdapter().getItem(0));
    }
}
