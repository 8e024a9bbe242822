// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the events of an AdView, each a no-op
// that the app may override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
