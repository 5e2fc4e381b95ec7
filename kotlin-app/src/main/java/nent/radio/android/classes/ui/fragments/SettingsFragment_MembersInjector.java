/*
 * Populates three injected fields of an existing SettingsFragment: a data store manager, a
 * database manager and a OneTrust helper. The constructor captures one provider per field.
 * injectMembers asks each provider for a value and passes it to the matching static setter. The
 * setters take ready values, so callers can set a single field without going through a provider.
 */
package nent.radio.android.classes.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.helpers.OneTrustHelper;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  /**
   * Only stores the providers; no dependency is requested until injectMembers runs.
   */
  public SettingsFragment_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new SettingsFragment_MembersInjector(dataStoreManagerProvider, databaseManagerProvider, oneTrustHelperProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Providers are queried in the order data store, database, OneTrust. If one throws, the fields
    // before it are already written and the fields after it stay unset.
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectOneTrustHelper(instance, oneTrustHelperProvider.get());
  }

  public static void injectDataStoreManager(SettingsFragment instance,
      DataStoreManager dataStoreManager) {
    // Each setter is a direct write with no null check and overwrites any earlier value, so these
    // fields must remain visible within this package.
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectDatabaseManager(SettingsFragment instance,
      DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectOneTrustHelper(SettingsFragment instance, OneTrustHelper oneTrustHelper) {
    instance.oneTrustHelper = oneTrustHelper;
  }
}
