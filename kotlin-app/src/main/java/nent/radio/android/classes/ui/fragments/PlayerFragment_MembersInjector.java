/*
 * Fills a PlayerFragment's swipe adapter, Glide RequestManager and LocalBroadcastManager fields
 * from three Providers held since construction. Each injectMembers call asks every provider for
 * one value, in that order, and passes it to a static setter that writes the field directly. The
 * setters also serve callers that already have the values.
 */
package nent.radio.android.classes.ui.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.FullPlayerSwipeAdapter;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<FullPlayerSwipeAdapter> fullPlayerSwipeAdapterProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public PlayerFragment_MembersInjector(
      Provider<FullPlayerSwipeAdapter> fullPlayerSwipeAdapterProvider,
      Provider<RequestManager> glideProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.fullPlayerSwipeAdapterProvider = fullPlayerSwipeAdapterProvider;
    this.glideProvider = glideProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  /**
   * Static factory with the constructor's argument order, returning the MembersInjector interface.
   * The three provider types differ, so swapped arguments fail to compile.
   */
  public static MembersInjector<PlayerFragment> create(
      Provider<FullPlayerSwipeAdapter> fullPlayerSwipeAdapterProvider,
      Provider<RequestManager> glideProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new PlayerFragment_MembersInjector(fullPlayerSwipeAdapterProvider, glideProvider, localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // If the adapter or Glide provider throws, the fields after it are not assigned on this call.
    injectFullPlayerSwipeAdapter(instance, fullPlayerSwipeAdapterProvider.get());
    injectGlide(instance, glideProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  public static void injectFullPlayerSwipeAdapter(PlayerFragment instance,
      FullPlayerSwipeAdapter fullPlayerSwipeAdapter) {
    instance.fullPlayerSwipeAdapter = fullPlayerSwipeAdapter;
  }

  public static void injectGlide(PlayerFragment instance, RequestManager glide) {
    // No null check is made; null is stored as given.
    instance.glide = glide;
  }

  public static void injectLocalBroadcastManager(PlayerFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
