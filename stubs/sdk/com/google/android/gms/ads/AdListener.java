/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), part of the stand-in for
 * the whole com.google.android.gms.ads namespace: no served version has both programs' calls. It
 * holds both forms of the load-failure callback, onAdFailedToLoad(int) for the Java program's
 * PublisherAdView and onAdFailedToLoad(LoadAdError) for the Kotlin program's AdLoader. The stand-in
 * serves no ads, so only the failure callbacks are ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
