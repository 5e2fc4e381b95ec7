/*
 * Registers DeveloperOptionsViewModel for Hilt's ViewModel lookup. BindsModule maps its qualified
 * class name to the view model as a ViewModel. KeyModule adds that same name to the
 * HiltViewModelMap key set.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeveloperOptionsViewModel_HiltModules {
  /**
   * Private constructors stop these holders from being instantiated.
   */
  private DeveloperOptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DeveloperOptionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, or the key set and the map fall out
      // of step.
      return "nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel";
    }
  }
}
