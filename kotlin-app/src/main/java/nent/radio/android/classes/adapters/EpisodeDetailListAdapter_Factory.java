/*
 * Supplies EpisodeDetailListAdapter objects to Dagger from two providers, one for the Glide
 * RequestManager and one for DataStoreManager. The create method stores them in a new factory.
 * Each get resolves both providers, in that order, and passes them to newInstance, which runs the
 * adapter constructor with the same argument order.
 */
package nent.radio.android.classes.adapters;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class EpisodeDetailListAdapter_Factory implements Factory<EpisodeDetailListAdapter> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public EpisodeDetailListAdapter_Factory(Provider<RequestManager> glideProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.glideProvider = glideProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public EpisodeDetailListAdapter get() {
    // Nothing is cached here: each call queries both providers and returns a new adapter.
    return newInstance(glideProvider.get(), dataStoreManagerProvider.get());
  }

  public static EpisodeDetailListAdapter_Factory create(Provider<RequestManager> glideProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new EpisodeDetailListAdapter_Factory(glideProvider, dataStoreManagerProvider);
  }

  public static EpisodeDetailListAdapter newInstance(RequestManager glide,
      DataStoreManager dataStoreManager) {
    return new EpisodeDetailListAdapter(glide, dataStoreManager);
  }
}
