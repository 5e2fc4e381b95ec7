/*
 * Makes ChannelsGridViewModel discoverable to Hilt. BindsModule maps its qualified class name to
 * the instance as a ViewModel. KeyModule adds that name to the HiltViewModelMap key set.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChannelsGridViewModel_HiltModules {
  private ChannelsGridViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ChannelsGridViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule so the key set and the map agree.
      return "nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel";
    }
  }
}
