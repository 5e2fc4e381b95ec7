/*
 * Creates AdManager instances purely through constructor injection and sets no fields afterward.
 * Each get() asks the three providers for an API interface, a data store manager and an Android
 * Context, in that order, and passes them to the constructor.
 */
package nent.radio.android.classes.player.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.ApiInterface;
import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class AdManager_Factory implements Factory<AdManager> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  public AdManager_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdManager get() {
    return newInstance(apiInterfaceProvider.get(), dataStoreManagerProvider.get(), contextProvider.get());
  }

  public static AdManager_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    return new AdManager_Factory(apiInterfaceProvider, dataStoreManagerProvider, contextProvider);
  }

  /**
   * Builds an AdManager straight from supplied values without the providers; get() delegates here,
   * so both paths construct the object the same way.
   */
  public static AdManager newInstance(ApiInterface apiInterface, DataStoreManager dataStoreManager,
      Context context) {
    return new AdManager(apiInterface, dataStoreManager, context);
  }
}
