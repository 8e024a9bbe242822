// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads): ads are not rebuilt here; the app builds
// requests with no options.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
