/*
 * Stand-in for Google Mobile Ads' AdManagerAdRequest (com.google.android.gms.ads.admanager), part
 * of the stand-in for the whole com.google.android.gms.ads namespace: an Ad Manager request with
 * its custom targeting.
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

/**
 * Unlike the SDK's class, it does not extend AdRequest and has no getCustomTargeting.
 */
public class AdManagerAdRequest {

    private final Bundle mCustomTargeting;

    private AdManagerAdRequest(Builder builder) {
        mCustomTargeting = new Bundle(builder.mCustomTargeting);
    }

    public static class Builder {

        private final Bundle mCustomTargeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            mCustomTargeting.putString(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
