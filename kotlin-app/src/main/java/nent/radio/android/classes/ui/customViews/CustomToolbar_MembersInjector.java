/*
 * Sets a CustomToolbar's glide field from a Provider of Glide RequestManager. Each injectMembers
 * call asks the provider for one value, and the static setter also assigns one directly.
 */
package nent.radio.android.classes.ui.customViews;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomToolbar_MembersInjector implements MembersInjector<CustomToolbar> {
  private final Provider<RequestManager> glideProvider;

  public CustomToolbar_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<CustomToolbar> create(Provider<RequestManager> glideProvider) {
    return new CustomToolbar_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(CustomToolbar instance) {
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(CustomToolbar instance, RequestManager glide) {
    // This is a direct field write, so glide must stay visible to this package. A null instance
    // throws NullPointerException here.
    instance.glide = glide;
  }
}
