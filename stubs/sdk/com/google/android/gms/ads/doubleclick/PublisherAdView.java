/*
 * Stand-in for Google Mobile Ads' PublisherAdView (com.google.android.gms.ads.doubleclick), part of
 * the stand-in for the whole com.google.android.gms.ads namespace: the older Ad Manager banner view,
 * a FrameLayout that can be made in code or inflated. It serves no ads: every loadAd ends in the
 * AdListener's onAdFailedToLoad(int) (posted on the main looper), so the view stays empty.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends FrameLayout {

    /** The SDK's "no fill" error code: the request went through and no ad was returned. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AdSize[] mAdSizes;
    private String mAdUnitId;
    private AdListener mAdListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(AdSize... adSizes) {
        mAdSizes = adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Does not check that the ad sizes and ad unit id were set first, unlike the SDK, which throws
     * IllegalStateException when either is missing.
     */
    public void loadAd(PublisherAdRequest publisherAdRequest) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the answer arrives, as the SDK does, so one set or
                // cleared in the meantime is the one told.
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        mAdListener = null;
    }
}
