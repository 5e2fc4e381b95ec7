/*
 * Stand-in for the OneTrust headless SDK's OTCallback, which no registry serves: the answer to
 * OTPublishersHeadlessSDK.startSDK.
 */
package com.onetrust.otpublishers.headless.Public;

import androidx.annotation.NonNull;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {

    void onSuccess(@NonNull OTResponse otSuccessResponse);

    void onFailure(@NonNull OTResponse otErrorResponse);
}
