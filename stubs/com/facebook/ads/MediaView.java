// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the view that
// shows a native ad's cover, here one solid colour.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Color.rgb(0x90, 0xca, 0xf9));
    }
}
