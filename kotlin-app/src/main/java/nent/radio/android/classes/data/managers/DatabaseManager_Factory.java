/*
 * Supplies DatabaseManager objects to Dagger: create wraps an OkHttpClient provider, and each get
 * resolves a client and passes it to newInstance, which calls the constructor.
 */
package nent.radio.android.classes.data.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DatabaseManager_Factory implements Factory<DatabaseManager> {
  private final Provider<OkHttpClient> clientProvider;

  public DatabaseManager_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DatabaseManager get() {
    // The provider is queried on each call, and each call returns a new DatabaseManager.
    return newInstance(clientProvider.get());
  }

  public static DatabaseManager_Factory create(Provider<OkHttpClient> clientProvider) {
    return new DatabaseManager_Factory(clientProvider);
  }

  public static DatabaseManager newInstance(OkHttpClient client) {
    return new DatabaseManager(client);
  }
}
