// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads): the events of a shown
// full-screen ad, each a no-op that the app may override.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
