/*
 * Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads), part of the stand-in
 * for the whole com.google.android.gms.ads namespace: the error AdLoader hands to
 * AdListener.onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/**
 * Unlike the SDK's, has no getCode or getMessage.
 */
public final class LoadAdError {

    private final int mCode;
    private final String mMessage;

    LoadAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
