/*
 * Supplies ChannelsGridAdapter objects to Dagger: create wraps the RequestManager provider in a
 * factory, and each get fetches a RequestManager and passes it to newInstance, which calls the
 * constructor.
 */
package nent.radio.android.classes.adapters;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsGridAdapter_Factory implements Factory<ChannelsGridAdapter> {
  private final Provider<RequestManager> glideProvider;

  public ChannelsGridAdapter_Factory(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  @Override
  public ChannelsGridAdapter get() {
    return newInstance(glideProvider.get());
  }

  public static ChannelsGridAdapter_Factory create(Provider<RequestManager> glideProvider) {
    return new ChannelsGridAdapter_Factory(glideProvider);
  }

  /**
   * Builds the adapter straight from a RequestManager the caller already holds.
   */
  public static ChannelsGridAdapter newInstance(RequestManager glide) {
    return new ChannelsGridAdapter(glide);
  }
}
