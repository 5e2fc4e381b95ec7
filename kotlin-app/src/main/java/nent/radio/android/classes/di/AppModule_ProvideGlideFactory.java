/*
 * Produces Glide's RequestManager on demand: get takes a Context from the provider and calls the
 * module's provideGlide through a null check.
 */
package nent.radio.android.classes.di;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies Glide's RequestManager for the Context the provider yields.
 */
public final class AppModule_ProvideGlideFactory implements Factory<RequestManager> {
  /**
   * Supplies the application context that AppModule asks for.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGlideFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    // Unscoped by itself; the component's scoping wrapper decides whether screens share one.
    return provideGlide(contextProvider.get());
  }

  public static AppModule_ProvideGlideFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideGlideFactory(contextProvider);
  }

  public static RequestManager provideGlide(Context context) {
    // A null RequestManager from the module throws a NullPointerException here rather than
    // reaching a screen.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGlide(context));
  }
}
