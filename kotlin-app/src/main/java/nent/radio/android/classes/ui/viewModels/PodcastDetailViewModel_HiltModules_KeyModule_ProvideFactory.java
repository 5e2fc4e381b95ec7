/*
 * Exposes PodcastDetailViewModel's key string as a Dagger Factory of String. It uses one lazily
 * created shared instance whose get method delegates to the static provide.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PodcastDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded only on the first create call, which builds the single shared instance at that point.
   */
  private static final class InstanceHolder {
    private static final PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
