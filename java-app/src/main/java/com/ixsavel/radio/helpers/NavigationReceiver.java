/*
 * Turns each broadcast it receives into a call to the listener, passing the fragment tag from the
 * extra. It does not check the action, so whatever filter it is registered with decides what
 * arrives. The listener is held weakly and can be collected while this receiver is still
 * registered; broadcasts that arrive after that are dropped.
 */
package com.ixsavel.radio.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Receives the local "FOCUSED_FRAGMENT" broadcast a screen sends when it comes to the front, with
 * its drawer tag in the EXTRA_FRAGMENT_TAG extra, and hands the tag to the listener.
 */
public class NavigationReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_FOCUSED_FRAGMENT = "FOCUSED_FRAGMENT";
    public static final String EXTRA_FRAGMENT_TAG = "FRAGMENT_TAG";

    private final WeakReference<OnNavigationListener> mListenerRef;

    public interface OnNavigationListener {
        void onNavigation(String fragmentTag);
    }

    public NavigationReceiver(OnNavigationListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OnNavigationListener listener = mListenerRef.get();
        if (listener != null) {
            // getStringExtra gives null when the extra is missing, so the listener may receive a
            // null tag.
            listener.onNavigation(intent.getStringExtra(EXTRA_FRAGMENT_TAG));
        }
    }
}
