/*
 * Builds AccountViewModel instances by constructor injection from one data store manager provider.
 * get fetches a manager and forwards it to newInstance, which can also be called with a manager
 * already in hand.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AccountViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public AccountViewModel get() {
    // The provider is asked again on every get, so whether view models share one manager depends
    // on that manager's own binding.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new AccountViewModel_Factory(dataStoreManagerProvider);
  }

  public static AccountViewModel newInstance(DataStoreManager dataStoreManager) {
    return new AccountViewModel(dataStoreManager);
  }
}
