/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), part of the stand-in for
 * the whole com.google.android.gms.ads namespace.
 */
package com.google.android.gms.ads;

/**
 * Unlike the SDK's, has no getWidth or getHeight.
 */
public final class AdSize {

    /** A size that follows the ad's content, as the SDK marks it (-3 x -4). */
    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int mWidth;
    private final int mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
