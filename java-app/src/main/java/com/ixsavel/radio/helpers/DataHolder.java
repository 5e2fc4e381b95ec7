/*
 * Keeps one map of objects under string keys for the whole process, reached only through
 * getInstance. save and retrieve both lock that single instance, so calls from different threads
 * take turns on the map.
 */
package com.ixsavel.radio.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store for objects handed between screens and services that are too large or not
 * meant for an Intent, e.g. the station list under "stations".
 */
public class DataHolder {

    private static final DataHolder sInstance = new DataHolder();

    private final Map<String, Object> mData = new HashMap<>();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return sInstance;
    }

    /**
     * A later save under the same key replaces the earlier value, and nothing is ever removed from
     * the map.
     */
    public synchronized void save(String key, Object value) {
        mData.put(key, value);
    }

    /**
     * Returns null when nothing was saved under the key.
     */
    public synchronized Object retrieve(String key) {
        return mData.get(key);
    }
}
