// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): the error an ad load reports. Ads are
// not rebuilt here, so every load reports NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    static final int NO_FILL = 3;
    static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error of a load that found no ad to show. */
    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No ad to show.", DOMAIN);
    }
}
