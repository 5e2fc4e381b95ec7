/*
 * Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead), part of the
 * stand-in for the whole com.google.android.gms.ads namespace. The stand-in serves no ads, so no
 * NativeAd is ever made and OnNativeAdLoadedListener is never called; the type is here for the
 * code that would show one.
 */
package com.google.android.gms.ads.nativead;

/**
 * Declares only these getters; the SDK's class also has getIcon, getImages and destroy.
 */
public abstract class NativeAd {

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
