/*
 * Stand-in for the OneTrust headless SDK's OTSdkParams, which no registry serves: the start-up
 * parameters passed to OTPublishersHeadlessSDK.startSDK, built with SdkParamsBuilder.
 */
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {

    private final String mOTCountryCode;

    private OTSdkParams(SdkParamsBuilder builder) {
        mOTCountryCode = builder.mOTCountryCode;
    }

    public static class SdkParamsBuilder {

        private String mOTCountryCode;

        private SdkParamsBuilder() {
        }

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTCountryCode(String countryCode) {
            mOTCountryCode = countryCode;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(this);
        }
    }
}
