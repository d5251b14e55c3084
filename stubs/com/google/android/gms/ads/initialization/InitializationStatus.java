// Stand-in for Google Mobile Ads (play-services-ads is not served here): there is no ad
// service, so nothing is fetched or shown.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
