package com.solmebex.findlocation.phonetracker;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a geocoding URL in the background and splits results[0].formatted_address on commas into
 * the activity's fields.
 */
class GeocodeTask extends AsyncTask<String, Void, String> 
{
    private final PreInteristial activity;

    GeocodeTask(PreInteristial activityarg) {
        activity = activityarg;
    }

    @Override
    protected String doInBackground(String... params) {

        return activity.getLatLongByURL(params[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        try {

            // An empty or non-JSON body, or a missing or empty "results" array, throws here and
            // ends in onError.
            JSONObject jsonObject = new JSONObject(s);
            JSONArray results = (JSONArray) jsonObject.get("results");
            JSONObject first = results.getJSONObject(0);
            String streetaddress = first.getString("formatted_address");
            if(!streetaddress.equals("")) {
               Log.i("osad", "street geocoding" + streetaddress);
                // The parts keep their leading spaces. "1 Main St, Springfield, IL, USA" gives
                // Street "1 Main St", Area " Springfield", City " IL" and Country " USA". A fifth
                // part is appended to Country, and any later parts are dropped. Fields with no
                // matching part keep their previous values.
                if (streetaddress.split(",").length >= 1) {
                	activity.Street = streetaddress.split(",")[0];
                }
                if (streetaddress.split(",").length >= 2) {
                	activity.Area = streetaddress.split(",")[1];
                }
                if (streetaddress.split(",").length >= 3) {
                	activity.City = streetaddress.split(",")[2];
                }
                if (streetaddress.split(",").length >= 4) {
                	activity.Country= streetaddress.split(",")[3];
                }
                if (streetaddress.split(",").length >= 5) {
                	activity.Country = activity.Country + " " + streetaddress.split(",")[4];
                }

                // onPostExecute runs on the main thread, so the views can be set here.
                TextView Streetview	=activity.findViewById(R.id.street);
				TextView Areaview=activity.findViewById(R.id.area);
				TextView Cityview=activity.findViewById(R.id.city);
				TextView Countryview=activity.findViewById(R.id.country);

				Streetview.setText("Street: "+activity.Street);	
				Areaview.setText("Area: "+activity.Area);
				Cityview.setText("City: "+activity.City);
				Countryview.setText("Country: "+activity.Country);

            } 
            else {
            	activity.onError();
            }
        } catch (Exception e) {

        	activity.onError();
        }


    }
}
