/*
 * Stand-in for the OneTrust headless consent SDK (OTPublishersHeadlessSDK), which no registry
 * serves. There is no consent server: startSDK answers onSuccess with no remote configuration, and
 * the consent store is this process's memory. No group has consent (status 0) until a caller, or a
 * test's own call, sets it with updatePurposeConsent (1 = consent given, as the callers read it).
 * The banner and the preference centre are the SDK's own screens; this stand-in shows neither.
 */
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.HashMap;
import java.util.Map;

public class OTPublishersHeadlessSDK {

    private static final int CONSENT_NOT_GIVEN = 0;
    private static final int CONSENT_GIVEN = 1;

    /** Consent per group id, shared by every instance in the process. */
    private static final Map<String, Integer> sConsentByGroupId = new HashMap<>();

    private final Context mContext;

    public OTPublishersHeadlessSDK(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    public void startSDK(String storageLocation, String domainIdentifier, String languageCode,
                         OTSdkParams otSdkParams, @NonNull final OTCallback otCallback) {
        // The storage location, domain, language and parameters are ignored, and onSuccess always
        // follows while onFailure is never called; the SDK downloads its data and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                otCallback.onSuccess(new OTResponse(
                        "Started without a consent server; consent is kept in this process"));
            }
        });
    }

    /** The banner is due while no group's consent has been set. */
    public boolean shouldShowBanner() {
        synchronized (sConsentByGroupId) {
            return sConsentByGroupId.isEmpty();
        }
    }

    public void showBannerUI(@NonNull AppCompatActivity activity) {
    }

    public void showPreferenceCenterUI(@NonNull FragmentActivity activity) {
    }

    public int getConsentStatusForGroupId(@NonNull String groupId) {
        synchronized (sConsentByGroupId) {
            Integer status = sConsentByGroupId.get(groupId);
            return status != null ? status : CONSENT_NOT_GIVEN;
        }
    }

    public void updatePurposeConsent(@NonNull String groupId, boolean consentGiven) {
        synchronized (sConsentByGroupId) {
            sConsentByGroupId.put(groupId, consentGiven ? CONSENT_GIVEN : CONSENT_NOT_GIVEN);
        }
    }
}
