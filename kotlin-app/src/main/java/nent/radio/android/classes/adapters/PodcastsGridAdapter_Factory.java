/*
 * Supplies PodcastsGridAdapter objects to Dagger from a RequestManager provider and an Android
 * Context provider. The create method stores both providers. Each get resolves them in that order
 * and passes the values to newInstance, which calls the adapter constructor.
 */
package nent.radio.android.classes.adapters;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastsGridAdapter_Factory implements Factory<PodcastsGridAdapter> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<Context> contextProvider;

  public PodcastsGridAdapter_Factory(Provider<RequestManager> glideProvider,
      Provider<Context> contextProvider) {
    this.glideProvider = glideProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PodcastsGridAdapter get() {
    // The Context comes from whatever binding the graph supplies, so its kind and lifetime are set
    // there, not here; every call makes a new adapter.
    return newInstance(glideProvider.get(), contextProvider.get());
  }

  public static PodcastsGridAdapter_Factory create(Provider<RequestManager> glideProvider,
      Provider<Context> contextProvider) {
    return new PodcastsGridAdapter_Factory(glideProvider, contextProvider);
  }

  public static PodcastsGridAdapter newInstance(RequestManager glide, Context context) {
    return new PodcastsGridAdapter(glide, context);
  }
}
