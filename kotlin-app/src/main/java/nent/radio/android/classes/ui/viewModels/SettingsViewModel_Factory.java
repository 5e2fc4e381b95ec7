/*
 * Dagger's provider for SettingsViewModel: create() returns the one shared factory, and get()
 * delegates to newInstance().
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;

/**
 * The settings view model takes no dependencies, so one shared factory instance serves every
 * request.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  @Override
  public SettingsViewModel get() {
    // Not a singleton: each get() builds a new SettingsViewModel.
    return newInstance();
  }

  public static SettingsViewModel_Factory create() {
    // Always the holder's single instance.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsViewModel newInstance() {
    return new SettingsViewModel();
  }

  /**
   * Created on the first create() through class-holder initialization.
   */
  private static final class InstanceHolder {
    private static final SettingsViewModel_Factory INSTANCE = new SettingsViewModel_Factory();
  }
}
