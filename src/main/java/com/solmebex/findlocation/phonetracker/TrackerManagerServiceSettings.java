/*
 * Restarts tracking for each number stored as tracking this device. It stops TrackService, reads
 * the tracked-by rows from DBHelper, starts TrackService once per distinct number with that number
 * and the "Track" markers as extras, and then stops itself.
 */
package com.solmebex.findlocation.phonetracker;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

public class TrackerManagerServiceSettings extends Service {

    /**
     * Treats tracking as running whenever TrackService's static lm field is set; it reads that
     * field and does not ask the system.
     */
    public boolean isTrackServiceRunning() {
        return TrackService.lm != null;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("signalr", "Track service onStart");
        ArrayList<String> numbers = new ArrayList<String>();
        stopService(new Intent(getApplicationContext(), TrackService.class));
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        dbHelper.open();
        Cursor trackedBy = dbHelper.GetAllTrackedBy();
        if (trackedBy != null) {
            if (trackedBy.moveToFirst()) {
                do {
                    Log.i("osad", "start tracking To" + trackedBy.getString(0));
                    // Column 0 holds the number, and the list drops repeated rows, so a number
                    // such as "555" appearing in two rows starts the service only once.
                    if (!numbers.contains(trackedBy.getString(0))) {
                        numbers.add(trackedBy.getString(0));
                        Intent track = new Intent(getApplicationContext(),
                                TrackService.class);
                        track.putExtra("senderTel", trackedBy.getString(0));
                        track.putExtra("str", "Track");
                        track.putExtra("Track", "Track");
                        startService(track);
                    }
                } while (trackedBy.moveToNext());
            }
            trackedBy.close();
        }

        dbHelper.close();
        // Runs as a single pass: once every start request is issued, the service stops itself.
        this.stopSelf();
        return START_STICKY;
    }

}
