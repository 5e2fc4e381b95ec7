/*
 * Stand-in for Google Mobile Ads' RequestConfiguration (com.google.android.gms.ads), part of the
 * stand-in for the whole com.google.android.gms.ads namespace.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps only the test device ids and has no getter, unlike the SDK's class, which has
 * getTestDeviceIds and content-rating settings.
 */
public class RequestConfiguration {

    private final List<String> mTestDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        mTestDeviceIds = testDeviceIds;
    }

    public static class Builder {

        private final List<String> mTestDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            mTestDeviceIds.clear();
            if (testDeviceIds != null) {
                mTestDeviceIds.addAll(testDeviceIds);
            }
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(Collections.unmodifiableList(new ArrayList<>(mTestDeviceIds)));
        }
    }
}
