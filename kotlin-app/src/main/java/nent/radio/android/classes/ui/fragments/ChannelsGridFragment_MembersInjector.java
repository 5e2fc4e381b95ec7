/*
 * Fills a ChannelsGridFragment's grid adapter and LocalBroadcastManager fields from two Providers
 * kept since construction. Each injectMembers call draws one value from each provider, adapter
 * first, and writes it through a static setter that callers may also use directly.
 */
package nent.radio.android.classes.ui.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.ChannelsGridAdapter;

public final class ChannelsGridFragment_MembersInjector implements MembersInjector<ChannelsGridFragment> {
  private final Provider<ChannelsGridAdapter> channelsGridAdapterProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public ChannelsGridFragment_MembersInjector(
      Provider<ChannelsGridAdapter> channelsGridAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.channelsGridAdapterProvider = channelsGridAdapterProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  /**
   * Same as the constructor, exposed as a static factory that returns the MembersInjector
   * interface.
   */
  public static MembersInjector<ChannelsGridFragment> create(
      Provider<ChannelsGridAdapter> channelsGridAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new ChannelsGridFragment_MembersInjector(channelsGridAdapterProvider, localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(ChannelsGridFragment instance) {
    // If the adapter provider throws, the broadcast manager field is left unset for this call.
    injectChannelsGridAdapter(instance, channelsGridAdapterProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  public static void injectChannelsGridAdapter(ChannelsGridFragment instance,
      ChannelsGridAdapter channelsGridAdapter) {
    // Direct field write with no null check; the field must remain accessible from this package.
    instance.channelsGridAdapter = channelsGridAdapter;
  }

  public static void injectLocalBroadcastManager(ChannelsGridFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
