package com.solmebex.findlocation.phonetracker;

import java.util.Vector;

public class Utilities {
	public Utilities() {
	}

	/**
	 * Process-wide state shared through static fields.
	 */
	public static boolean FirstTimeMovementService = false;
	public static Vector outbound = new Vector();
	public static Vector outboundTrackMessage = new Vector();
	/**
	 * The reverse-geocoding request that GeocodeTask and geocode fetch, formatted with the
	 * latitude and longitude of the fix.
	 */
	public static String geocodingUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s";

}
