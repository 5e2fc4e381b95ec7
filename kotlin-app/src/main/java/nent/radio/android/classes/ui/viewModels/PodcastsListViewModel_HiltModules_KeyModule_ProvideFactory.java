/*
 * Supplies the PodcastsListViewModel key string to Dagger as a Factory. It keeps no state, so
 * create() returns one shared instance held in InstanceHolder. get() and provide() both return
 * KeyModule.provide() after a not-null check.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PodcastsListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates INSTANCE on first use of create(), and JVM class initialization makes
   * that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final PodcastsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
