/*
 * Stand-in for Google Places (com.google.android.libraries.places.api.Places): the served versions
 * no longer have Places.initialize(Context, String). The Java program only initialises Places and
 * never queries it, so this keeps the application context and the API key it is given.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static Context sContext;
    private static String sApiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        sContext = context.getApplicationContext();
        // Only stored here, with no isInitialized or createClient to use them, unlike the library.
        sApiKey = apiKey;
    }
}
