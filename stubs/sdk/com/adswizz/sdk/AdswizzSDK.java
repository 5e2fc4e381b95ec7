/*
 * Stand-in for the AdsWizz SDK, which no registry serves. Both programs start it with init and pass
 * stream URLs through decorateURL. No ad server exists here, so decorateURL adds no ad parameters
 * and hands the URL back unchanged; init only records what it was given.
 */
package com.adswizz.sdk;

import android.content.Context;

public class AdswizzSDK {

    private static Context sContext;
    private static String sPartnerId;
    private static String sAppId;
    private static AdswizzSDKServer sServer;
    private static AdswizzSDKConfig sConfig;

    private AdswizzSDK() {
    }

    public static synchronized void init(Context context, String partnerId, String appId,
                                         AdswizzSDKServer server, AdswizzSDKConfig config) {
        sContext = context.getApplicationContext();
        sPartnerId = partnerId;
        sAppId = appId;
        sServer = server;
        sConfig = config;
    }

    public static String decorateURL(String url) {
        return url;
    }
}
