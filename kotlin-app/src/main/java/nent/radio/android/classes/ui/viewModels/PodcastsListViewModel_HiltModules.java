/*
 * Registers PodcastsListViewModel with Hilt's view model lookup. BindsModule places the class in a
 * ViewModel map keyed by its fully qualified name, and KeyModule contributes that same name to the
 * key set. The two literals must match because the key set entry names the map entry.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PodcastsListViewModel_HiltModules {
  /**
   * Only a holder for the nested modules; the private constructor keeps it from being
   * instantiated.
   */
  private PodcastsListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nent.radio.android.classes.ui.viewModels.PodcastsListViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PodcastsListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "nent.radio.android.classes.ui.viewModels.PodcastsListViewModel";
    }
  }
}
