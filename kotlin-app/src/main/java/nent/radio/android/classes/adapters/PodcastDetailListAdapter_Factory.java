/*
 * Supplies PodcastDetailListAdapter objects to Dagger from two providers, one for the Glide
 * RequestManager and one for DataStoreManager. The create method wraps them in a new factory. Each
 * get resolves both providers, RequestManager first, and passes them to newInstance, which calls
 * the adapter constructor with arguments in that same order.
 */
package nent.radio.android.classes.adapters;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class PodcastDetailListAdapter_Factory implements Factory<PodcastDetailListAdapter> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public PodcastDetailListAdapter_Factory(Provider<RequestManager> glideProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.glideProvider = glideProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PodcastDetailListAdapter get() {
    // Both providers are queried fresh on each call, so every call returns a new adapter.
    return newInstance(glideProvider.get(), dataStoreManagerProvider.get());
  }

  public static PodcastDetailListAdapter_Factory create(Provider<RequestManager> glideProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PodcastDetailListAdapter_Factory(glideProvider, dataStoreManagerProvider);
  }

  public static PodcastDetailListAdapter newInstance(RequestManager glide,
      DataStoreManager dataStoreManager) {
    return new PodcastDetailListAdapter(glide, dataStoreManager);
  }
}
