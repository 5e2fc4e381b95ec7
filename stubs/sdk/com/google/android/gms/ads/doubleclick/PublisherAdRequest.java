/*
 * Stand-in for Google Mobile Ads' PublisherAdRequest (com.google.android.gms.ads.doubleclick), part
 * of the stand-in for the whole com.google.android.gms.ads namespace: an Ad Manager request of the
 * older API, with its network extras.
 */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public final class PublisherAdRequest {

    private final List<AdMobExtras> mNetworkExtras;

    private PublisherAdRequest(Builder builder) {
        mNetworkExtras = new ArrayList<>(builder.mNetworkExtras);
    }

    public static final class Builder {

        private final List<AdMobExtras> mNetworkExtras = new ArrayList<>();

        /**
         * Takes only AdMobExtras here, while the SDK's method takes any NetworkExtras.
         */
        public Builder addNetworkExtras(AdMobExtras networkExtras) {
            mNetworkExtras.add(networkExtras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
