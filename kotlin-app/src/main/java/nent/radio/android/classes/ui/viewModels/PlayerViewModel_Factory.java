/*
 * Builds PlayerViewModel in two steps. The constructor receives only the Application, then
 * PlayerViewModel_MembersInjector's static methods write the DataStoreManager and
 * LocalBroadcastManager fields. Each get call draws values from all three Providers again, so the
 * view model shares objects only as far as those providers do.
 */
package nent.radio.android.classes.ui.viewModels;

import android.app.Application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public PlayerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Until the next two lines run, dataStoreManager and localBroadcastManager are unset on this
    // instance, so PlayerViewModel's constructor cannot depend on them.
    PlayerViewModel instance = newInstance(applicationProvider.get());
    PlayerViewModel_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    PlayerViewModel_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    return instance;
  }

  public static PlayerViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new PlayerViewModel_Factory(applicationProvider, dataStoreManagerProvider, localBroadcastManagerProvider);
  }

  /**
   * Returns an instance whose two injected fields are still unset. A caller that uses this
   * directly must inject the fields before using the view model.
   */
  public static PlayerViewModel newInstance(Application application) {
    return new PlayerViewModel(application);
  }
}
