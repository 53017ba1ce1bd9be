// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): an ad that
// can be loaded and released.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
