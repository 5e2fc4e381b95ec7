/*
 * Supplies a OneTrustHelper built by AppModule from a Context, which get takes from the stored
 * provider each time it is called.
 */
package nent.radio.android.classes.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nent.radio.android.classes.helpers.OneTrustHelper;

public final class AppModule_ProvideOneTrustHelperFactory implements Factory<OneTrustHelper> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideOneTrustHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OneTrustHelper get() {
    return provideOneTrustHelper(contextProvider.get());
  }

  public static AppModule_ProvideOneTrustHelperFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideOneTrustHelperFactory(contextProvider);
  }

  public static OneTrustHelper provideOneTrustHelper(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so injection fails here instead of later when the helper is used.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOneTrustHelper(context));
  }
}
