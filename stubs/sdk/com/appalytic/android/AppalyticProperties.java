// Stand-in for the Appalytic SDK's remote configuration: three preference files of its own, where the
// remote configuration would land and where a run or a test writes values.
package com.appalytic.android;

import android.content.Context;
import android.content.SharedPreferences;

public class AppalyticProperties {

    private final Context context;

    private AppalyticProperties(Context context) {
        this.context = context;
    }

    public static AppalyticProperties with(Context context) {
        return new AppalyticProperties(context.getApplicationContext());
    }

    public SharedPreferences getExtraPreferences() {
        return context.getSharedPreferences("appalytic_extra", Context.MODE_PRIVATE);
    }

    public SharedPreferences getGADPreferences() {
        return context.getSharedPreferences("appalytic_gad", Context.MODE_PRIVATE);
    }

    public SharedPreferences getFANPreferences() {
        return context.getSharedPreferences("appalytic_fan", Context.MODE_PRIVATE);
    }

    public boolean isRestricted() {
        return getExtraPreferences().getBoolean("restricted", false);
    }
}
