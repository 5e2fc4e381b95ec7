/*
 * Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads), part of the stand-in for
 * the whole com.google.android.gms.ads namespace. It serves no ads: every loadAd ends in the
 * AdListener's onAdFailedToLoad (posted on the main looper), and the native-ad listener is never
 * called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    /** The SDK's "no fill" error code: the request went through and no ad was returned. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final String mAdUnitId;
    private final NativeAd.OnNativeAdLoadedListener mOnNativeAdLoadedListener;
    private final AdListener mAdListener;
    private final NativeAdOptions mNativeAdOptions;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mOnNativeAdLoadedListener = builder.mOnNativeAdLoadedListener;
        mAdListener = builder.mAdListener;
        mNativeAdOptions = builder.mNativeAdOptions;
    }

    public void loadAd(AdManagerAdRequest adRequest) {
        final AdListener listener = mAdListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL,
                        "No ad for ad unit " + mAdUnitId + ": no ad server is reachable"));
            }
        });
    }

    public static class Builder {

        private final Context mContext;
        private final String mAdUnitId;
        private NativeAd.OnNativeAdLoadedListener mOnNativeAdLoadedListener;
        private AdListener mAdListener;
        private NativeAdOptions mNativeAdOptions;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            mOnNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            mAdListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            mNativeAdOptions = nativeAdOptions;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
