/*
 * Stand-in for the OneTrust headless SDK's OTResponse, which no registry serves: the message
 * handed to an OTCallback.
 */
package com.onetrust.otpublishers.headless.Public.Response;

import androidx.annotation.NonNull;

public class OTResponse {

    private final String mResponseMessage;

    public OTResponse(@NonNull String responseMessage) {
        mResponseMessage = responseMessage;
    }

    @NonNull
    public String getResponseMessage() {
        return mResponseMessage;
    }
}
