// Stand-in for the Facebook Audience Network SDK's listener base: each event is ignored unless overridden.
package com.facebook.ads;

public abstract class AbstractAdListener {

    public void onError(Ad ad, AdError error) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
