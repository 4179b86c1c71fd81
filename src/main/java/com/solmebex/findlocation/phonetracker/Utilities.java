package com.solmebex.findlocation.phonetracker;

import java.util.Vector;

public class Utilities {
	public Utilities() {
	};

	/**
	 * Process-wide state shared through static fields.
	 */
	public static boolean FirstTimeMovementService = false;
	public static Vector outbound = new Vector();
	public static Vector outboundTrackMessage = new Vector();

}
