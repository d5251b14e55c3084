// Stand-in for Google Mobile Ads (play-services-ads is not served here): there is no ad
// service, so nothing is fetched or shown.
// With no ad server every load fails, so callers take their no-ad branch.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        // Fails before load returns; the real SDK reports asynchronously.
        callback.onAdFailedToLoad(new LoadAdError("No ad server in this build"));
    }

    public abstract void show(Activity activity);
}
