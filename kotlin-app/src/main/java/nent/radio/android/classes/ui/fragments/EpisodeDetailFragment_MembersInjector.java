/*
 * Fills five fields of an EpisodeDetailFragment (a Glide RequestManager, the episode list adapter,
 * a LocalBroadcastManager, the player media data source and a helper object) from Providers
 * captured at construction. injectMembers pulls one value from each provider per call and routes
 * it through a static setter for that field; the setters can also be called on their own. Each
 * provider has a distinct type, so a reordered constructor or create call fails to compile.
 */
package nent.radio.android.classes.ui.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.EpisodeDetailListAdapter;
import nent.radio.android.classes.helpers.OneTrustHelper;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class EpisodeDetailFragment_MembersInjector implements MembersInjector<EpisodeDetailFragment> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<EpisodeDetailListAdapter> episodesListAdapterProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  /**
   * Only stores the providers; no dependency is requested until injectMembers runs.
   */
  public EpisodeDetailFragment_MembersInjector(Provider<RequestManager> glideProvider,
      Provider<EpisodeDetailListAdapter> episodesListAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.glideProvider = glideProvider;
    this.episodesListAdapterProvider = episodesListAdapterProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  public static MembersInjector<EpisodeDetailFragment> create(Provider<RequestManager> glideProvider,
      Provider<EpisodeDetailListAdapter> episodesListAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new EpisodeDetailFragment_MembersInjector(glideProvider, episodesListAdapterProvider, localBroadcastManagerProvider, playerMediaDataSourceProvider, oneTrustHelperProvider);
  }

  @Override
  public void injectMembers(EpisodeDetailFragment instance) {
    // Values are drawn and assigned one field at a time in this order, so a throwing provider
    // leaves the earlier fields set and the later ones untouched. Calling injectMembers again
    // overwrites every field with whatever the providers return at that point.
    injectGlide(instance, glideProvider.get());
    injectEpisodesListAdapter(instance, episodesListAdapterProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    injectOneTrustHelper(instance, oneTrustHelperProvider.get());
  }

  public static void injectGlide(EpisodeDetailFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  /**
   * The episodesListAdapter field takes an EpisodeDetailListAdapter and must stay visible to this
   * package for this write to compile.
   */
  public static void injectEpisodesListAdapter(EpisodeDetailFragment instance,
      EpisodeDetailListAdapter episodesListAdapter) {
    instance.episodesListAdapter = episodesListAdapter;
  }

  public static void injectLocalBroadcastManager(EpisodeDetailFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectPlayerMediaDataSource(EpisodeDetailFragment instance,
      PlayerMediaDataSource playerMediaDataSource) {
    instance.playerMediaDataSource = playerMediaDataSource;
  }

  public static void injectOneTrustHelper(EpisodeDetailFragment instance,
      OneTrustHelper oneTrustHelper) {
    // Stores the argument unchecked, so null is accepted and assigned.
    instance.oneTrustHelper = oneTrustHelper;
  }
}
