/*
 * Creates DeveloperOptionsViewModel through its no-argument constructor. A single lazily built
 * factory instance is shared by every caller.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;

public final class DeveloperOptionsViewModel_Factory implements Factory<DeveloperOptionsViewModel> {
  @Override
  public DeveloperOptionsViewModel get() {
    return newInstance();
  }

  public static DeveloperOptionsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeveloperOptionsViewModel newInstance() {
    // Returns a new view model on every call; only the factory is shared.
    return new DeveloperOptionsViewModel();
  }

  private static final class InstanceHolder {
    private static final DeveloperOptionsViewModel_Factory INSTANCE = new DeveloperOptionsViewModel_Factory();
  }
}
