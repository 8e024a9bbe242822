// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms.ads.initialization): what
// MobileAds.initialize reports; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
