package com.solmebex.findlocation.phonetracker.ad;

import android.content.Context;

/**
 * Resolves resources by name in the app's own package, for code that refers to them by name.
 */
public class ViewHelper {

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
