package com.solmebex.findlocation.phonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void assertTrackStart(Intent start, String number) {
        assertEquals(TrackService.class.getName(), start.getComponent().getClassName());
        assertEquals(number, start.getStringExtra("senderTel"));
        assertEquals("Track", start.getStringExtra("str"));
        assertEquals("Track", start.getStringExtra("Track"));
    }

    @Test
    public void restartStartsTrackServiceOncePerNumber() {
        new DBHelper(app).open().close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DBHelper.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO trackedby (number) VALUES ('111'), ('222'), ('111')");
        db.close();

        ServiceController<TrackerManagerServiceSettings> settings =
                Robolectric.buildService(TrackerManagerServiceSettings.class).create().startCommand(0, 1);
        ShadowApplication host = shadowOf(app);
        assertEquals(TrackService.class.getName(), host.getNextStoppedService().getComponent().getClassName());
        assertTrackStart(host.getNextStartedService(), "111");
        assertTrackStart(host.getNextStartedService(), "222");
        assertNull(host.getNextStartedService());
        assertTrue(shadowOf(settings.get()).isStoppedBySelf());
    }

    @Test
    public void trackServiceQueuesEachFixForItsNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Utilities.outboundTrackMessage.clear();
        Intent start = new Intent(app, TrackService.class).putExtra("senderTel", "111");
        ServiceController<TrackService> track =
                Robolectric.buildService(TrackService.class, start).create().startCommand(0, 1).startCommand(0, 2);
        assertNotNull(TrackService.lm);
        DBHelper dbHelper = new DBHelper(app);
        dbHelper.open();
        Cursor trackedBy = dbHelper.GetAllTrackedBy();
        assertEquals(1, trackedBy.getCount());
        trackedBy.moveToFirst();
        assertEquals("111", trackedBy.getString(0));
        trackedBy.close();
        dbHelper.close();

        shadowOf(TrackService.lm).simulateLocation(Host.fix(40.7484, -73.9857));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Utilities.outboundTrackMessage.size());
        Bundle message = (Bundle) Utilities.outboundTrackMessage.get(0);
        assertEquals("111", message.getString("senderTel"));
        assertEquals("40.7484", message.getString("latitude"));
        assertEquals("-73.9857", message.getString("longitude"));

        track.destroy();
        assertNull(TrackService.lm);
    }
}
