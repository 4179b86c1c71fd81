/*
 * Shows a dialog for each delivered location-update intent and clears the matching notification.
 * The intent's "NotificationId" cancels the notification and removes the same position from
 * ChatService's parallel lists notifications2, contacts2 and randoms2. "View Location" opens
 * LocationsView with the intent's "Number" passed as "Number2"; "Cancel" only closes the dialog
 * and activity.
 */
package com.solmebex.findlocation.phonetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

public class TransAct extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_act);
        Log.i("signalr", "transact");
        // The launch intent goes through onNewIntent, so the first launch and later deliveries
        // take the same path.
        onNewIntent(this.getIntent());
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_trans_act, menu);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i ( "signalr", "Inside Recive " );
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setMessage("New Location Update Received");
        dialog.setButton("View Location", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                // finish() only marks the activity to end, so the LocationsView intent is still
                // built and started from this click.
                finish();
                Intent myIntent = new Intent(TransAct.this,
                        LocationsView.class);
                // The number comes from the delivery that showed this dialog.
                myIntent.putExtra("Number2", intent
                        .getExtras().getString("Number"));
                TransAct.this.startActivity(myIntent);
                dialog.hide();
                dialog.dismiss();
            }
        });
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i("Notification ID",
                intent.getExtras().getInt("NotificationId") + "");
        // getInt returns 0 when the extra is absent, so the cancel then targets notification id 0.
        mNotificationManager.cancel(intent.getExtras().getInt("NotificationId"));
        try {
            int id = intent.getExtras().getInt("NotificationId");
            Log.i("Notification ID", id + "");
            // randoms2 is searched again before each removal and is trimmed last. This keeps all
            // three removals at the same position, because removing from randoms2 first would
            // shift the index used for the other two lists.
            ChatService.notifications2.remove(ChatService.randoms2
                    .indexOf(id));
            ChatService.contacts2
                    .remove(ChatService.randoms2.indexOf(id));
            ChatService.randoms2
                    .remove(ChatService.randoms2.indexOf(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setButton2("Cancel", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialog.dismiss();
                TransAct.this.finish();
            }
        });
        dialog.show();

    }
}
