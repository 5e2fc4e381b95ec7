/*
 * Fills five fields of a MainActivity that already exists: the mini player swipe adapter, a Glide
 * RequestManager, the broadcast manager, the data store manager and the OneTrust helper. The
 * providers are held from construction and read only inside injectMembers, which asks each one
 * once in declaration order. Static setters allow a single field to be assigned from a value
 * already in hand. Activity code that runs before injection finishes sees these fields unset.
 */
package nent.radio.android.classes.ui.activities;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.MiniPlayerSwipeAdapter;
import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.helpers.OneTrustHelper;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MiniPlayerSwipeAdapter> miniPlayerSwipeAdapterProvider;

  /**
   * Supplies a Glide RequestManager; the provider name and the setter injectGlide follow the
   * activity field called glide rather than the type name.
   */
  private final Provider<RequestManager> glideProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  public MainActivity_MembersInjector(
      Provider<MiniPlayerSwipeAdapter> miniPlayerSwipeAdapterProvider,
      Provider<RequestManager> glideProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.miniPlayerSwipeAdapterProvider = miniPlayerSwipeAdapterProvider;
    this.glideProvider = glideProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MiniPlayerSwipeAdapter> miniPlayerSwipeAdapterProvider,
      Provider<RequestManager> glideProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new MainActivity_MembersInjector(miniPlayerSwipeAdapterProvider, glideProvider, localBroadcastManagerProvider, dataStoreManagerProvider, oneTrustHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A provider that throws here stops the sequence, so later fields such as the OneTrust helper
    // stay unassigned.
    injectMiniPlayerSwipeAdapter(instance, miniPlayerSwipeAdapterProvider.get());
    injectGlide(instance, glideProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectOneTrustHelper(instance, oneTrustHelperProvider.get());
  }

  /**
   * Setters assign directly without null checks, so each target field must be visible from this
   * package and not final.
   */
  public static void injectMiniPlayerSwipeAdapter(MainActivity instance,
      MiniPlayerSwipeAdapter miniPlayerSwipeAdapter) {
    instance.miniPlayerSwipeAdapter = miniPlayerSwipeAdapter;
  }

  public static void injectGlide(MainActivity instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectLocalBroadcastManager(MainActivity instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectDataStoreManager(MainActivity instance,
      DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectOneTrustHelper(MainActivity instance, OneTrustHelper oneTrustHelper) {
    instance.oneTrustHelper = oneTrustHelper;
  }
}
