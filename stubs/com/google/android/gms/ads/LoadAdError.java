// Stand-in for Google Mobile Ads (play-services-ads is not served here): there is no ad
// service, so nothing is fetched or shown.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
