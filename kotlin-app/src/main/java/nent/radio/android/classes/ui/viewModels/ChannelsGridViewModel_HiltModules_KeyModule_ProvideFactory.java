/*
 * Wraps KeyModule's class-name string in a Dagger Factory. get delegates to the static provide,
 * which null-checks the module's result before returning it.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelsGridViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChannelsGridViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same stateless instance, since the factory holds no providers.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChannelsGridViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChannelsGridViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelsGridViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
