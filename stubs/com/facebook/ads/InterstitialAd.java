// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a full-screen
// ad that always loads at once and logs what it does instead of reaching an ad server.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    static final String TAG = "FacebookAdsStub";

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        Log.i(TAG, "interstitial " + placementId + " loaded");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A destroyed ad reports nothing.
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        Log.i(TAG, "interstitial " + placementId + " destroyed");
        listener = null;
    }

    public boolean show() {
        Log.i(TAG, "interstitial " + placementId + " shown");
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
