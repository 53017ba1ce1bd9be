// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the AdChoices
// mark beside a native ad, here a small label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
