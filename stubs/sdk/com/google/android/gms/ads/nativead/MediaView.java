/*
 * Stand-in for Google Mobile Ads' MediaView (com.google.android.gms.ads.nativead), part of the
 * stand-in for the whole com.google.android.gms.ads namespace: the place in a native ad layout
 * for the ad's image or video, a FrameLayout that can be inflated. No ad is served, so it shows
 * nothing; it keeps the scale type it is given for the image.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    private ImageView.ScaleType mImageScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // Only kept, and nothing applies it, while the SDK sets it on the image it shows.
        mImageScaleType = scaleType;
    }
}
