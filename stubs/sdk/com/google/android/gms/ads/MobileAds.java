/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), part of the stand-in for
 * the whole com.google.android.gms.ads namespace: it keeps the request configuration it is given.
 */
package com.google.android.gms.ads;

public class MobileAds {

    private static RequestConfiguration sRequestConfiguration;

    private MobileAds() {
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        // Only stored here and never read, while the SDK applies it to later ad requests.
        sRequestConfiguration = requestConfiguration;
    }
}
