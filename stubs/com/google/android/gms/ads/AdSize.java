// Stand-in for Google Mobile Ads (play-services-ads is not served here): there is no ad
// service, so nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored here; the real method sizes the banner from it.
        return new AdSize();
    }
}
