// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the error an
// ad listener is handed. The stand-in's ads always load, so it is never created here.
package com.facebook.ads;

public class AdError {
}
