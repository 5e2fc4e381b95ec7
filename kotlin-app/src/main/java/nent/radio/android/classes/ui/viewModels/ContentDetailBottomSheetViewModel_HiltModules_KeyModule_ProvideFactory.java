/*
 * Supplies KeyModule's class-name string through a Dagger Factory. get and provide both return it
 * after a non-null check that throws if the module ever yields null.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentDetailBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContentDetailBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one lazily created instance held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContentDetailBottomSheetViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * JVM class initialisation creates this instance once, on first access, without explicit
     * locking.
     */
    private static final ContentDetailBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentDetailBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
