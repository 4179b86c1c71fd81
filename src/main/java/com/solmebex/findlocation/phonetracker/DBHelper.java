package com.solmebex.findlocation.phonetracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores received locations and the numbers that track this phone. Call open() before the other
 * methods and close() when done.
 */
public class DBHelper {

    static final String DATABASE_NAME = "phonetracker.db";
    private static final int DATABASE_VERSION = 1;

    private final OpenHelper helper;
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        helper = new OpenHelper(context);
    }

    public DBHelper open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public long insertLocations(String lat, String lon, String sender, String batLevel, String street,
                                String street2, String area, String address, String messageText) {
        ContentValues values = new ContentValues();
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("sender", sender);
        values.put("batLevel", batLevel);
        values.put("street", street);
        values.put("street2", street2);
        values.put("area", area);
        values.put("address", address);
        values.put("messageText", messageText);
        return db.insert("locations", null, values);
    }

    /**
     * The locations stored for one number, oldest first, with the columns named in
     * insertLocations.
     */
    public Cursor getLocations(String sender) {
        return db.query("locations", null, "sender = ?", new String[]{sender}, null, null, "_id");
    }

    /**
     * Records a number that tracks this phone, unless it is recorded already.
     */
    public void insertTrackedBy(String number) {
        if (DatabaseUtils.queryNumEntries(db, "trackedby", "number = ?", new String[]{number}) == 0) {
            ContentValues values = new ContentValues();
            values.put("number", number);
            db.insert("trackedby", null, values);
        }
    }

    /**
     * Every row of the tracked-by table as stored, with the number in column 0.
     */
    public Cursor GetAllTrackedBy() {
        return db.query("trackedby", new String[]{"number"}, null, null, null, null, "_id");
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE locations (_id INTEGER PRIMARY KEY AUTOINCREMENT, lat TEXT, lon TEXT,"
                    + " sender TEXT, batLevel TEXT, street TEXT, street2 TEXT, area TEXT, address TEXT,"
                    + " messageText TEXT)");
            db.execSQL("CREATE TABLE trackedby (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 is the only schema so far.
        }
    }
}
