/*
 * Builds ChannelDetailListAdapter objects for Dagger by holding one Provider for each constructor
 * dependency and resolving them only when asked. The static create method wraps the three
 * providers in a new factory. Then get asks each provider for a value, in the order
 * RequestManager, DataStoreManager, LocalBroadcastManager, and hands them to newInstance, which
 * calls the adapter constructor directly.
 */
package nent.radio.android.classes.adapters;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class ChannelDetailListAdapter_Factory implements Factory<ChannelDetailListAdapter> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public ChannelDetailListAdapter_Factory(Provider<RequestManager> glideProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.glideProvider = glideProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public ChannelDetailListAdapter get() {
    // All three providers are queried again on every call, and every call builds a new adapter.
    // Whether adapters share their dependencies is therefore decided by how those providers scope
    // their values.
    return newInstance(glideProvider.get(), dataStoreManagerProvider.get(), localBroadcastManagerProvider.get());
  }

  public static ChannelDetailListAdapter_Factory create(
      Provider<RequestManager> glideProvider, Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new ChannelDetailListAdapter_Factory(glideProvider, dataStoreManagerProvider, localBroadcastManagerProvider);
  }

  /**
   * Callers that already hold the three objects can use this to build the adapter without a
   * Provider, with the arguments in constructor order.
   */
  public static ChannelDetailListAdapter newInstance(RequestManager glide,
      DataStoreManager dataStoreManager, LocalBroadcastManager localBroadcastManager) {
    return new ChannelDetailListAdapter(glide, dataStoreManager, localBroadcastManager);
  }
}
