// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): ads are not rebuilt here, so this is an
// empty view, and every loadAd reports to the AdListener, on the main thread, that no ad was filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener in place when the result arrives is told. */
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }

    public void pause() {
        // No ad is shown, so nothing refreshes.
    }

    public void resume() {
        // No ad is shown, so nothing refreshes.
    }

    /** After this, no load reports any more. */
    public void destroy() {
        destroyed = true;
    }
}
