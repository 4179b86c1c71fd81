/*
 * Runs as an AsyncTask that fetches a reverse-geocoding JSON response for one location fix and
 * stores the fix through DBHelper. doInBackground downloads the URL passed to execute.
 * onPostExecute runs on the main thread: it takes the first result's formatted_address and splits
 * it on commas into street, second street, area and address. It then inserts one location row with
 * those parts plus the sender, battery level and message text given to the constructor. A failed
 * download or unparsable response still inserts a row, keeping whatever address parts were set
 * before the failure.
 */
package com.solmebex.findlocation.phonetracker;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

class geocode extends AsyncTask<String, Void, String> {

    Context ctx = null;
    String sender;
    String lat;
    String lon;
    String batLevel = "";
    String MessageText;


    public geocode(Context context, String batLevel,
                   String latitude, String longitude, String sender,
                   String messageText) {
        this.batLevel = batLevel;
        MessageText = messageText;
        lat = latitude;
        lon = longitude;
        this.sender = sender;
        this.ctx = context;
    }

    @Override
    protected String doInBackground(String... uri) {
        // Only the first URL passed to execute is used.
        return getLatLongByURL(uri[0]);
    }

    public String getLatLongByURL(String uri) {
        // -3 remains the logged code when the failure comes before a response code is read.
        int responseCode = -3;

        // Stays empty for any non-200 response or exception. onPostExecute cannot parse an empty
        // string, so that case is stored with blank address fields.
        String jsonResults = "";
        try {
            URL url = new URL(uri);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();


            // Read and connect timeouts are both 15 seconds, so a stalled server ends in the catch
            // instead of blocking the task.
            conn.setReadTimeout(15000);

            // Timeout
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");

            conn.setDoInput(true);

            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setDoOutput(false);
            responseCode = conn.getResponseCode();


            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are joined without their newlines, which JSON parsing does not need.
                    jsonResults += line;
                }
                br.close();

                Log.i("osad", "server response" + jsonResults);
            } else {
                Log.i("osad", "error from geocoding server not ok http" + responseCode);
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.i("osad", "error from geocoding server" + e.getMessage() + responseCode);
            e.printStackTrace();
        }

        return jsonResults;
    }

    @Override
    protected void onPostExecute(String result) {
        String Street = "";
        String Street2 = "";
        String Area = "";
        String Address = "";
        try {

            JSONObject jsonObj = new JSONObject(result);

            // Getting JSON Array node

            JSONArray results = jsonObj.getJSONArray("results");
            String formattedAddress = "";
            // Only the first result is read. An empty results array throws here, and the catch
            // below handles it.
            JSONObject c = results.getJSONObject(0);
            formattedAddress = c.getString("formatted_address");


            if (!formattedAddress.equals("") && formattedAddress != null) {
                Log.i("osad", "street geocoding" + formattedAddress);
                // Parts are taken by comma position. For "1 Main St, Springfield, IL, USA", Street
                // is "1 Main St", Street2 " Springfield", Area " IL" and Address " USA". A fifth
                // part is appended to Address after a space, parts beyond five are dropped, and
                // the pieces keep their leading spaces.
                if (formattedAddress.split(",").length >= 1)
                    Street = formattedAddress.split(",")[0];
                if (formattedAddress.split(",").length >= 2)
                    Street2 = formattedAddress.split(",")[1];
                if (formattedAddress.split(",").length >= 3)
                    Area = formattedAddress.split(",")[2];
                if (formattedAddress.split(",").length >= 4)
                    Address = formattedAddress.split(",")[3];
                if (formattedAddress.split(",").length >= 5)
                    Address = Address + " " + formattedAddress.split(",")[4];

                DBHelper dbHelper = new DBHelper(ctx);
                dbHelper.open();

                dbHelper.insertLocations(lat, lon, sender, batLevel, Street, Street2, Area, Address,
                        MessageText);
                dbHelper.close();
            } else {


                DBHelper dbHelper = new DBHelper(ctx);
                dbHelper.open();
                dbHelper.insertLocations(lat, lon, sender, batLevel, "", "", "", "",
                        MessageText);
                dbHelper.close();


            }
        } catch (Exception e) {
            // The fix is still saved on failure: fields filled before the exception keep their
            // values and the rest stay empty, so a geocoding error does not drop the location.
            DBHelper dbHelper = new DBHelper(ctx);
            dbHelper.open();

            dbHelper.insertLocations(lat, lon, sender, batLevel, Street, Street2, Area, Address,
                    MessageText);
            dbHelper.close();
        }
    }

}
