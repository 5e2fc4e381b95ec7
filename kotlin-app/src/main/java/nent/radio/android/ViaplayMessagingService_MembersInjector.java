/*
 * Copies a DataStoreManager from a provider into the field of a ViaplayMessagingService, either
 * through the instance method injectMembers or through the static helper, which lets a caller pass
 * a value it already holds.
 */
package nent.radio.android;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class ViaplayMessagingService_MembersInjector implements MembersInjector<ViaplayMessagingService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public ViaplayMessagingService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  public static MembersInjector<ViaplayMessagingService> create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ViaplayMessagingService_MembersInjector(dataStoreManagerProvider);
  }

  @Override
  public void injectMembers(ViaplayMessagingService instance) {
    // Calls get once for each injection, so whether services share one DataStoreManager depends on
    // how the provider is scoped.
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  public static void injectDataStoreManager(ViaplayMessagingService instance,
      DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }
}
