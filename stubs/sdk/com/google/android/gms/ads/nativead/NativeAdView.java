/*
 * Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads.nativead), part of the
 * stand-in for the whole com.google.android.gms.ads namespace: the root of a native ad layout, a
 * FrameLayout that can be inflated, holding the asset views it is told about and the ad they show.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {

    private MediaView mMediaView;
    private View mHeadlineView;
    private View mCallToActionView;
    private NativeAd mNativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mMediaView;
    }

    public void setMediaView(MediaView mediaView) {
        mMediaView = mediaView;
    }

    public View getHeadlineView() {
        return mHeadlineView;
    }

    public void setHeadlineView(View headlineView) {
        mHeadlineView = headlineView;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        mCallToActionView = callToActionView;
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    /**
     * Only stored here, while the SDK's view also ties the ad to the registered asset views for
     * impressions and clicks.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
