/*
 * Supplies DeveloperOptionsViewModel's Hilt key string as a Dagger Factory of String. One shared
 * instance is handed out by create, and its get method delegates to the static provide.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeveloperOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeveloperOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so the key set never receives a null key.
    return Preconditions.checkNotNullFromProvides(DeveloperOptionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeveloperOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeveloperOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
