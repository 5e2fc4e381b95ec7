/*
 * Registers ContentDetailBottomSheetViewModel with Hilt's ViewModel lookup. BindsModule places the
 * class in the HiltViewModelMap under its qualified name. KeyModule adds the same name to the key
 * set that lists the registered view models.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContentDetailBottomSheetViewModel_HiltModules {
  private ContentDetailBottomSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binding needs no factory code of its own; Dagger reuses the view model's existing
     * binding, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ContentDetailBottomSheetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey above.
      return "nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel";
    }
  }
}
