/*
 * Sets the one injected field of an OnboardingGuideActivity, its data store manager, and pulls it
 * from the stored provider each time injectMembers runs.
 */
package nent.radio.android.classes.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class OnboardingGuideActivity_MembersInjector implements MembersInjector<OnboardingGuideActivity> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public OnboardingGuideActivity_MembersInjector(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  public static MembersInjector<OnboardingGuideActivity> create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new OnboardingGuideActivity_MembersInjector(dataStoreManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingGuideActivity instance) {
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  /**
   * Direct assignment with no null check; a caller that already holds a manager can use it without
   * the provider.
   */
  public static void injectDataStoreManager(OnboardingGuideActivity instance,
      DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }
}
