/*
 * Supplies the PodcastsGridViewModel key string to Dagger as a Factory. It keeps no state, so
 * create() hands out one shared instance held in InstanceHolder. get() and provide() both return
 * KeyModule.provide() after a not-null check.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastsGridViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastsGridViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PodcastsGridViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates INSTANCE on first use of create(), and JVM class initialization makes
   * that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final PodcastsGridViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastsGridViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
