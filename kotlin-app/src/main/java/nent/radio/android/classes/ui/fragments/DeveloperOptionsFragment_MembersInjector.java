/*
 * Sets a DeveloperOptionsFragment's DataStoreManager field from a Provider held since
 * construction, calling get() once on every injectMembers call. The static setter writes the field
 * directly for callers that already hold a DataStoreManager.
 */
package nent.radio.android.classes.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class DeveloperOptionsFragment_MembersInjector implements MembersInjector<DeveloperOptionsFragment> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public DeveloperOptionsFragment_MembersInjector(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  public static MembersInjector<DeveloperOptionsFragment> create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new DeveloperOptionsFragment_MembersInjector(dataStoreManagerProvider);
  }

  @Override
  public void injectMembers(DeveloperOptionsFragment instance) {
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  public static void injectDataStoreManager(DeveloperOptionsFragment instance,
      DataStoreManager dataStoreManager) {
    // There is no null check: a null instance throws NullPointerException, and a null manager is
    // stored as is.
    instance.dataStoreManager = dataStoreManager;
  }
}
