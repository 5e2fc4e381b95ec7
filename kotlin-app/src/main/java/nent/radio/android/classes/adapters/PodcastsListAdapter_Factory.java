/*
 * Supplies PodcastsListAdapter objects to Dagger: create wraps a RequestManager provider, and each
 * get resolves it and builds a new adapter through newInstance.
 */
package nent.radio.android.classes.adapters;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastsListAdapter_Factory implements Factory<PodcastsListAdapter> {
  private final Provider<RequestManager> glideProvider;

  public PodcastsListAdapter_Factory(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  @Override
  public PodcastsListAdapter get() {
    return newInstance(glideProvider.get());
  }

  public static PodcastsListAdapter_Factory create(Provider<RequestManager> glideProvider) {
    return new PodcastsListAdapter_Factory(glideProvider);
  }

  /**
   * Builds the adapter straight from a RequestManager the caller already holds.
   */
  public static PodcastsListAdapter newInstance(RequestManager glide) {
    return new PodcastsListAdapter(glide);
  }
}
