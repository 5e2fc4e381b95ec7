/*
 * Reads the width and height in pixels from the given context's display metrics on every call and
 * caches nothing between calls.
 */
package com.ixsavel.radio.helpers;

import android.content.Context;

/**
 * Screen size in pixels, as the resources of the given context report it (the current orientation).
 */
public class DeviceHelper {

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
