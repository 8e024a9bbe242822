// Stand-in for Google Mobile Ads' AdLoadCallback (com.google.android.gms.ads): the result of loading a full-screen
// ad, each method a no-op that subclasses override.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
