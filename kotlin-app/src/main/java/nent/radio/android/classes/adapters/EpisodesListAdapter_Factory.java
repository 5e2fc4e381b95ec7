/*
 * Supplies EpisodesListAdapter objects to Dagger using a RequestManager provider and a
 * DataStoreManager provider kept in final fields. The create method builds the factory from those
 * providers. On each get both providers are resolved, the RequestManager first, and newInstance
 * passes the results to the adapter constructor.
 */
package nent.radio.android.classes.adapters;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class EpisodesListAdapter_Factory implements Factory<EpisodesListAdapter> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public EpisodesListAdapter_Factory(Provider<RequestManager> glideProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.glideProvider = glideProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public EpisodesListAdapter get() {
    // Every call builds a separate adapter; reuse of the injected objects depends on the
    // providers' own scoping.
    return newInstance(glideProvider.get(), dataStoreManagerProvider.get());
  }

  public static EpisodesListAdapter_Factory create(Provider<RequestManager> glideProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new EpisodesListAdapter_Factory(glideProvider, dataStoreManagerProvider);
  }

  public static EpisodesListAdapter newInstance(RequestManager glide,
      DataStoreManager dataStoreManager) {
    return new EpisodesListAdapter(glide, dataStoreManager);
  }
}
