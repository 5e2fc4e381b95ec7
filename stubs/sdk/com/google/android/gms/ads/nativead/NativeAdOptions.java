/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.nativead), part of
 * the stand-in for the whole com.google.android.gms.ads namespace.
 */
package com.google.android.gms.ads.nativead;

/**
 * Keeps only the media aspect ratio and has no getter, unlike the SDK's class.
 */
public final class NativeAdOptions {

    /** The SDK's value for portrait media (0 unknown, 1 any, 2 landscape, 3 portrait, 4 square). */
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;

    private final int mMediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        mMediaAspectRatio = builder.mMediaAspectRatio;
    }

    public static final class Builder {

        private int mMediaAspectRatio;

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            mMediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
