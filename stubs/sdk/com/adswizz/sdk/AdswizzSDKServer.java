/*
 * Stand-in for the AdsWizz SDK's server description (com.adswizz.sdk.AdswizzSDKServer), which no
 * registry serves: it holds the protocol and host given to AdswizzSDK.init.
 */
package com.adswizz.sdk;

public class AdswizzSDKServer {

    public enum ServerProtocol {
        HTTP
    }

    private final ServerProtocol mProtocol;
    private final String mHost;

    private AdswizzSDKServer(ServerProtocol protocol, String host) {
        mProtocol = protocol;
        mHost = host;
    }

    public static AdswizzSDKServer createAdswizzServer(ServerProtocol protocol, String host) {
        return new AdswizzSDKServer(protocol, host);
    }
}
