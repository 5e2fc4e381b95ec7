/*
 * Registers ChannelDetailViewModel for Hilt's ViewModel lookup. BindsModule binds the class into
 * the HiltViewModelMap under its qualified name. KeyModule contributes that same name to the key
 * set.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChannelDetailViewModel_HiltModules {
  /**
   * Private constructors keep these holders from being instantiated; only their annotated methods
   * matter.
   */
  private ChannelDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ChannelDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to match the StringKey above character for character.
      return "nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel";
    }
  }
}
