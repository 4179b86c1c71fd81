package com.solmebex.findlocation.phonetracker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

/**
 * Sends this phone's network location to each number that asked to track it. Each start with the
 * extra senderTel adds a number; each fix is queued on Utilities.outboundTrackMessage for every
 * number. lm is set while the service runs.
 */
public class TrackService extends Service implements LocationListener {

    public static LocationManager lm;
    private final ArrayList<String> numbers = new ArrayList<String>();

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        String number = intent.getStringExtra("senderTel");
        Log.i("signalr", "track for " + number);
        if (!numbers.contains(number)) {
            numbers.add(number);
            // Recorded so that TrackerManagerServiceSettings can start tracking for it again.
            DBHelper dbHelper = new DBHelper(this);
            dbHelper.open();
            dbHelper.insertTrackedBy(number);
            dbHelper.close();
        }
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, this);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onLocationChanged(Location location) {
        int batLevel = ((BatteryManager) getSystemService(Context.BATTERY_SERVICE))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        for (String number : numbers) {
            Bundle message = new Bundle();
            message.putString("senderTel", number);
            message.putString("latitude", String.valueOf(location.getLatitude()));
            message.putString("longitude", String.valueOf(location.getLongitude()));
            message.putString("batLevel", String.valueOf(batLevel));
            Utilities.outboundTrackMessage.add(message);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lm.removeUpdates(this);
        lm = null;
    }
}
