/*
 * Fills five fields of a PodcastDetailFragment (a Glide RequestManager, the podcast list adapter,
 * a LocalBroadcastManager, the player media data source and a helper object) from Providers
 * captured at construction. injectMembers requests one value per provider on each call and hands
 * it to the matching static setter, which writes the fragment field directly and can also be
 * called alone. Because the five provider types differ, a reordered constructor or create call is
 * a compile error.
 */
package nent.radio.android.classes.ui.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.PodcastDetailListAdapter;
import nent.radio.android.classes.helpers.OneTrustHelper;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class PodcastDetailFragment_MembersInjector implements MembersInjector<PodcastDetailFragment> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<PodcastDetailListAdapter> podcastListAdapterProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  /**
   * Keeps the providers only; none is called until injectMembers runs.
   */
  public PodcastDetailFragment_MembersInjector(Provider<RequestManager> glideProvider,
      Provider<PodcastDetailListAdapter> podcastListAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.glideProvider = glideProvider;
    this.podcastListAdapterProvider = podcastListAdapterProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  public static MembersInjector<PodcastDetailFragment> create(Provider<RequestManager> glideProvider,
      Provider<PodcastDetailListAdapter> podcastListAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new PodcastDetailFragment_MembersInjector(glideProvider, podcastListAdapterProvider, localBroadcastManagerProvider, playerMediaDataSourceProvider, oneTrustHelperProvider);
  }

  @Override
  public void injectMembers(PodcastDetailFragment instance) {
    // Assignment follows this order one field at a time, so a provider that throws leaves the
    // fields before it set and the ones after it unchanged. A null instance throws
    // NullPointerException after the Glide provider has been called.
    injectGlide(instance, glideProvider.get());
    injectPodcastListAdapter(instance, podcastListAdapterProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    injectOneTrustHelper(instance, oneTrustHelperProvider.get());
  }

  public static void injectGlide(PodcastDetailFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  /**
   * The podcastListAdapter field holds a PodcastDetailListAdapter and must stay visible to this
   * package, or this write stops compiling.
   */
  public static void injectPodcastListAdapter(PodcastDetailFragment instance,
      PodcastDetailListAdapter podcastListAdapter) {
    instance.podcastListAdapter = podcastListAdapter;
  }

  public static void injectLocalBroadcastManager(PodcastDetailFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectPlayerMediaDataSource(PodcastDetailFragment instance,
      PlayerMediaDataSource playerMediaDataSource) {
    // Writes the argument without a null check.
    instance.playerMediaDataSource = playerMediaDataSource;
  }

  public static void injectOneTrustHelper(PodcastDetailFragment instance,
      OneTrustHelper oneTrustHelper) {
    instance.oneTrustHelper = oneTrustHelper;
  }
}
