/*
 * Stand-in for livefront Bridge (com.livefront.bridge.Bridge), which no registry serves. Bridge
 * keeps saved state out of the outgoing Bundle: saveInstanceState runs the SavedStateHandler given
 * to initialize into a Bundle of its own, kept in memory for this process under a UUID that is the
 * only thing written to the outgoing Bundle; clear drops what is kept for a target.
 */
package com.livefront.bridge;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Has no restoreInstanceState, so what saveInstanceState keeps is never read back, while livefront
 * Bridge restores it through the SavedStateHandler.
 */
public final class Bridge {

    private static final String KEY_UUID = "com.livefront.bridge.Bridge.uuid";

    private static SavedStateHandler sSavedStateHandler;
    private static ViewSavedStateHandler sViewSavedStateHandler;

    private static final Map<Object, String> sUuids = new WeakHashMap<>();
    private static final Map<String, Bundle> sStates = new HashMap<>();

    private Bridge() {
    }

    public static synchronized void initialize(@NonNull Context context,
                                               @NonNull SavedStateHandler savedStateHandler,
                                               @NonNull ViewSavedStateHandler viewSavedStateHandler) {
        sSavedStateHandler = savedStateHandler;
        sViewSavedStateHandler = viewSavedStateHandler;
    }

    public static synchronized void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
        if (sSavedStateHandler == null) {
            throw new IllegalStateException("Bridge.initialize has not been called");
        }
        String uuid = sUuids.get(target);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sUuids.put(target, uuid);
        }
        Bundle saved = new Bundle();
        sSavedStateHandler.saveInstanceState(target, saved);
        sStates.put(uuid, saved);
        state.putString(KEY_UUID, uuid);
    }

    public static synchronized void clear(@NonNull Object target) {
        String uuid = sUuids.remove(target);
        if (uuid != null) {
            sStates.remove(uuid);
        }
    }
}
