/*
 * Gives Dagger the key string from MainViewModel_HiltModules.KeyModule. create() returns one
 * shared factory, and get() runs provide(), which calls the module on every request.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the key string, so a single shared instance serves all callers.
 */
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // The value is not kept, so each get() reads the module again.
    return provide();
  }

  public static MainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder's final field makes this the same object on every call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast if the provides method ever returns null, since Dagger forbids null from
    // non-nullable provides.
    return Preconditions.checkNotNullFromProvides(MainViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the instance is created lazily and thread-safely on the first create().
   */
  private static final class InstanceHolder {
    private static final MainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
