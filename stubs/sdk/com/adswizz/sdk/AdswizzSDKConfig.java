/*
 * Stand-in for the AdsWizz SDK's configuration (com.adswizz.sdk.AdswizzSDKConfig), which no
 * registry serves. LocationParameters is an inner class: callers create it through the config
 * that owns it (config.new LocationParameters() in Java, LocationParameters() inside apply {} in
 * Kotlin).
 */
package com.adswizz.sdk;

public class AdswizzSDKConfig {

    public LocationParameters locationParameters;

    public class LocationParameters {
    }
}
