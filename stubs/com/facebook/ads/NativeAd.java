// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a native ad
// that always loads at once as one placeholder ad (placeholder words, a solid-colour icon), with
// no network, and logs what it does.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener listener;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        Log.i(InterstitialAd.TAG, "native ad " + placementId + " loaded");
        // Always reports a load, on the main looper. The real SDK requests an ad and can call
        // onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A destroyed ad reports nothing.
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        // Fixed text, even before loadAd; the real SDK gives the title of the ad it loaded.
        return "Sample ad";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdBody() {
        return "A placeholder for the ad that the ad service would send.";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(0x1e, 0x88, 0xe5));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        // Sets a solid colour at once; the real SDK downloads the image from its URL.
        imageView.setImageDrawable(new ColorDrawable(image.color));
    }

    public void registerViewForInteraction(View container, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(InterstitialAd.TAG, "native ad " + placementId + " clicked");
                    listener.onAdClicked(NativeAd.this);
                }
            });
            registeredViews.add(view);
        }
        Log.i(InterstitialAd.TAG, "native ad " + placementId + " registered " + clickableViews.size() + " views");
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    @Override
    public void destroy() {
        Log.i(InterstitialAd.TAG, "native ad " + placementId + " destroyed");
        unregisterView();
        listener = null;
    }

    /** An ad image; the stand-in's images are one solid colour. */
    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
