/*
 * Shows one full-screen interstitial, trying Facebook first and AdMob as the fallback, under a
 * per-unit daily show cap kept in the "inter_sharepref" preferences. Callers set unit ids, enable
 * flags and caps, then call show(). show() resets counts on a new day and ends at once through
 * onAdClosed if neither network is enabled, both are capped, or there is no connection. Otherwise
 * it shows a loading dialog and calls loadFaceBook. loadFaceBook and loadAdmob hand off to each
 * other on failure, and the isFacebookRequest and isAdmobRequest flags limit each network to one
 * try per show.
 */
package com.solmebex.findlocation.phonetracker.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.appalytic.android.AppalyticProperties;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class InterstitialAdManager {

    private boolean isEnableFan = false;
    private boolean isEnableAdmob = false;
    private String admobUnitId;
    private String fanUnitId;
    private boolean isFacebookRequest = false;
    private boolean isAdmobRequest = false;
    private InterstitialAd admobInterstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private OnAdInterstitialListener listener;
    private Context context;
    private SharedPreferences interSharedPreferences;

    public InterstitialAdManager(Context context, OnAdInterstitialListener listener) {
        this.context = context;
        this.interSharedPreferences = context.getSharedPreferences("inter_sharepref", Context.MODE_PRIVATE);
        this.listener = listener;
        // On a restricted device the listener is told the ad closed straight from the constructor,
        // before any show() call.
        if (AppalyticProperties.with(context).isRestricted()) {
            adClosed();
        }
    }

    private Dialog loadDialog;
    private boolean isAdmobAdClick;

    //count show
    public int getLastDay() {
        // -1 means no day has been recorded yet. It never equals a day of the month (1 to 31), so
        // the first resetDay stores today and zeroes the counts.
        return interSharedPreferences.getInt("last_day", -1);
    }

    public void countShowAdmob(int value) {
        // Counts are keyed by unit id, so a new id starts from zero. Called before setAdmobUnitId,
        // the key is "count_null".
        interSharedPreferences.edit().putInt("count_" + admobUnitId, value).apply();
    }

    public int getShowCountAdmob() {
        return interSharedPreferences.getInt("count_" + admobUnitId, 0);
    }

    public int getShowCountFan() {
        return interSharedPreferences.getInt("count_" + fanUnitId, 0);
    }

    public void countShowFan(int value) {
        interSharedPreferences.edit().putInt("count_" + fanUnitId, value).apply();
    }

    //config pref
    public void setMaxShowCountAdmob(int value) {
        interSharedPreferences.edit().putInt("max_show_admob", value).apply();
    }

    public void setMaxShowCountFan(int value) {
        interSharedPreferences.edit().putInt("max_show_fan", value).apply();
    }

    public void resetDay() {
        // Compares only the day of the month with the stored one; a different value zeroes both
        // counts.
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        if (getLastDay() != currentDay) {
            interSharedPreferences.edit().putInt("last_day", currentDay).apply();
            countShowAdmob(0);
            countShowFan(0);
        }
    }

    public boolean isMaxShowAdmob() {
        // The cap counts as reached only when the count equals the stored maximum. That maximum is
        // 99 if setMaxShowCountAdmob was never called.
        return getShowCountAdmob() == interSharedPreferences.getInt("max_show_admob", 99);
    }

    public boolean isMaxShowFan() {
        return getShowCountFan() == interSharedPreferences.getInt("max_show_fan", 99);
    }

    public void setAdmobUnitId(String admobUnitId) {
        this.admobUnitId = admobUnitId;
    }

    public void setFanUnitId(String fanUnitId) {
        this.fanUnitId = fanUnitId;
    }

    public void setEnableFan(boolean isEnable) {
        isEnableFan = isEnable;
    }

    public void setEnableAdmob(boolean isEnable) {
        isEnableAdmob = isEnable;
    }

    public void show() {
        // Runs before any show, once the unit ids are set, so counts from an earlier day are
        // cleared.
        resetDay();
        if (!isEnableAdmob && !isEnableFan) {
            adClosed();
            return;
        }
        // Skipped only when both networks are capped. A single capped network is handled inside
        // the load methods, which move on to the other one.
        if (isMaxShowAdmob() && isMaxShowFan()) {
            adClosed();
            return;
        }
        if (!isConnected(context)) {
            adClosed();
            return;
        }
        createDialogLoading();
        // Both tried-flags are cleared so this show may try each network once.
        isAdmobRequest = false;
        isFacebookRequest = false;
        loadFaceBook();
    }

    public boolean isAdmobAdClick() {
        return isAdmobAdClick;
    }

    private void loadFaceBook() {
        // Facebook was already tried in this show, reached here through AdMob's fallback, so the
        // flow ends instead of looping.
        if (isFacebookRequest) {
            cancelLoadingDialog();
            adClosed();
            return;
        }
        if (isEnableFan && !isMaxShowFan()) {
            isFacebookRequest = true;
            // The count rises when the request is made, before the ad loads, so a failed load
            // still uses up one of the day's shows.
            countShowFan(getShowCountFan() + 1);
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, fanUnitId);
            facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    adClosed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    cancelLoadingDialog();
                    try {
                        facebookInterstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        adClosed();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Falls back to AdMob only if it is enabled, under its cap and not yet tried.
                    // Otherwise the dialog closes and the flow ends.
                    if (isEnableAdmob && !isMaxShowAdmob() && !isAdmobRequest) {
                        loadAdmob();
                    } else {
                        cancelLoadingDialog();
                        adClosed();
                    }
                }
            });
            facebookInterstitialAd.loadAd();
        } else {
            // Marked as tried, so AdMob's own fallback back to Facebook ends the flow.
            isFacebookRequest = true;
            loadAdmob();
        }
    }

    private void loadAdmob() {
        if (isAdmobRequest) {
            cancelLoadingDialog();
            adClosed();
            return;
        }
        if (isEnableAdmob && !isMaxShowAdmob()) {
            // Cleared for each request, so isAdmobAdClick reflects only the latest AdMob ad.
            isAdmobAdClick = false;
            isAdmobRequest = true;
            countShowAdmob(getShowCountAdmob() + 1);
            admobInterstitialAd = new InterstitialAd(context);
            admobInterstitialAd.setAdUnitId(admobUnitId);
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    adClosed();
                }

                @Override
                public void onAdClicked() {
                    isAdmobAdClick = true;
                }

                @Override
                public void onAdLoaded() {
                    cancelLoadingDialog();
                    try {
                        admobInterstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        adClosed();
                    }

                }

                @Override
                public void onAdFailedToLoad(int i) {

                    if (isEnableFan && !isMaxShowFan() && !isFacebookRequest) {
                        loadFaceBook();
                    } else {
                        cancelLoadingDialog();
                        adClosed();
                    }
                }
            });
            admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            // AdMob is disabled or capped. Coming from show(), loadFaceBook then finds
            // isFacebookRequest already set and ends the flow.
            loadFaceBook();
        }
    }

    private void adClosed() {
        // The flags are cleared before notifying, so a listener that calls show() again starts
        // with both networks untried.
        isFacebookRequest = false;
        isAdmobRequest = false;
        if (listener != null) {
            this.listener.onAdClosed();
        }
    }

    private void createDialogLoading() {
        loadDialog = new Dialog(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        try {
            loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout and the close-button id are looked up by name through ViewHelper.
        View view = LayoutInflater.from(context).inflate(ViewHelper.getLayout(context, "view_ad_loading"), null, false);
        loadDialog.setContentView(view);
        final ImageView ivCloseDialog = view.findViewById(ViewHelper.getId(context, "iv_close_dialog"));
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing abandons the load: the flow ends, and both ad listeners are detached so
                // a later load callback does not show an ad.
                cancelLoadingDialog();
                adClosed();
                releaseListener();
            }
        });
        // Makes the close button visible after 4000 ms so the user can leave a slow load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivCloseDialog.setVisibility(View.VISIBLE);
            }
        }, 4000);
        cancelLoadingDialog();
        try {
            loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Back presses and outside taps cannot dismiss the dialog; it closes through the close
        // button or the ad callbacks that call cancelLoadingDialog.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);

        loadDialog.show();
    }

    private void cancelLoadingDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    private void releaseListener() {
        try {
            if (admobInterstitialAd != null) {
                admobInterstitialAd.setAdListener(null);
            }
            if (facebookInterstitialAd != null) {
                facebookInterstitialAd.setAdListener(null);
                facebookInterstitialAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //check internet
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and isConnected
        // treats that as offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = InterstitialAdManager.getNetworkInfo(context);
        return (info != null && info.isConnected());
    }

    public interface OnAdInterstitialListener {
        void onAdClosed();
    }
}
