/*
 * Supplies FullPlayerSwipeAdapter objects to Dagger: the only dependency is a RequestManager
 * provider, which get resolves on each call before newInstance runs the constructor.
 */
package nent.radio.android.classes.adapters;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullPlayerSwipeAdapter_Factory implements Factory<FullPlayerSwipeAdapter> {
  private final Provider<RequestManager> glideProvider;

  public FullPlayerSwipeAdapter_Factory(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  @Override
  public FullPlayerSwipeAdapter get() {
    return newInstance(glideProvider.get());
  }

  public static FullPlayerSwipeAdapter_Factory create(Provider<RequestManager> glideProvider) {
    return new FullPlayerSwipeAdapter_Factory(glideProvider);
  }

  /**
   * Lets callers build the adapter directly when they already have a RequestManager.
   */
  public static FullPlayerSwipeAdapter newInstance(RequestManager glide) {
    return new FullPlayerSwipeAdapter(glide);
  }
}
