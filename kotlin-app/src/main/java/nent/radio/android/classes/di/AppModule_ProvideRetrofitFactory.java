/*
 * Supplies the ApiInterface binding: get fetches an OkHttpClient from its provider and passes it
 * to AppModule's provideRetrofit, which receives whatever client that provider returns.
 */
package nent.radio.android.classes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.ApiInterface;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideRetrofitFactory implements Factory<ApiInterface> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiInterface get() {
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofitFactory(okHttpClientProvider);
  }

  /**
   * Callers that already hold a client can call this directly, and the null check on the module
   * result still applies.
   */
  public static ApiInterface provideRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
