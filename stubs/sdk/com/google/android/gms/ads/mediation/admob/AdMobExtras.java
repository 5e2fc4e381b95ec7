/*
 * Stand-in for Google Mobile Ads' AdMobExtras (com.google.android.gms.ads.mediation.admob), part
 * of the stand-in for the whole com.google.android.gms.ads namespace: the network extras a
 * PublisherAdRequest carries.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

/**
 * Has no getExtras here, unlike the SDK's class.
 */
public final class AdMobExtras {

    private final Bundle mExtras;

    public AdMobExtras(Bundle extras) {
        mExtras = extras != null ? new Bundle(extras) : new Bundle();
    }
}
