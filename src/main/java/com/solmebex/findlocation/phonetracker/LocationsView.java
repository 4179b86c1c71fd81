package com.solmebex.findlocation.phonetracker;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the locations stored for the number in the extra "Number2", one line each.
 */
public class LocationsView extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locations_view);
        ArrayList<String> rows = new ArrayList<String>();
        DBHelper dbHelper = new DBHelper(this);
        dbHelper.open();
        Cursor locations = dbHelper.getLocations(getIntent().getStringExtra("Number2"));
        while (locations.moveToNext()) {
            // The address parts keep the leading spaces of their split, so commas join them back.
            rows.add(text(locations, "street") + "," + text(locations, "street2") + ","
                    + text(locations, "area") + "," + text(locations, "address") + "\n"
                    + text(locations, "lat") + ", " + text(locations, "lon")
                    + "  Battery: " + text(locations, "batLevel") + "%");
        }
        locations.close();
        dbHelper.close();
        ((ListView) findViewById(R.id.locations)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
