/*
 * Registers EpisodeDetailViewModel with Hilt's ViewModel lookup. BindsModule puts it into the
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds the same name to the
 * key set.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EpisodeDetailViewModel_HiltModules {
  private EpisodeDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(EpisodeDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds, because the two entries name
      // the same view model.
      return "nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel";
    }
  }
}
