package com.solmebex.findlocation.phonetracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Receives location updates. Each update comes as the intent that starts this service, with the
 * extras sender, latitude, longitude, batLevel and messageText. It is stored through geocode, and a
 * notification opens TransAct for it.
 */
public class ChatService extends Service {

    private static final String CHANNEL_ID = "location_updates";

    /**
     * Parallel lists, one entry per posted notification: its text, the sender and its id.
     */
    public static ArrayList<String> notifications2 = new ArrayList<String>();
    public static ArrayList<String> contacts2 = new ArrayList<String>();
    public static ArrayList<Integer> randoms2 = new ArrayList<Integer>();

    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Location updates", NotificationManager.IMPORTANCE_DEFAULT));
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        String sender = intent.getStringExtra("sender");
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");
        Log.i("signalr", "location update from " + sender);
        new geocode(this, intent.getStringExtra("batLevel"), latitude, longitude, sender,
                intent.getStringExtra("messageText"))
                .execute(String.format(Utilities.geocodingUrl, latitude, longitude));

        int id = new Random().nextInt(Integer.MAX_VALUE);
        String text = "New location update from " + sender;
        Intent open = new Intent(this, TransAct.class);
        open.putExtra("Number", sender);
        open.putExtra("NotificationId", id);
        PendingIntent pending = PendingIntent.getActivity(this, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_map)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());

        notifications2.add(text);
        contacts2.add(sender);
        randoms2.add(id);
        return START_NOT_STICKY;
    }
}
