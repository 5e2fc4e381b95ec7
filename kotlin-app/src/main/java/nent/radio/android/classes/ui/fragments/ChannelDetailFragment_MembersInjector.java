/*
 * Fills seven fields of a ChannelDetailFragment from seven Providers held since construction: the
 * player media data source, a Glide RequestManager, the player service connection, the list
 * adapter, a LocalBroadcastManager, a helper object and the DataStoreManager. injectMembers asks
 * each provider for a value once per call and hands it to the matching static setter, which writes
 * the fragment field directly. The static setters also work on their own, so a caller can set one
 * field without going through the providers. Every provider has a distinct type, so passing them
 * to the constructor or create in the wrong order fails to compile rather than filling the wrong
 * field.
 */
package nent.radio.android.classes.ui.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.ChannelDetailListAdapter;
import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.helpers.OneTrustHelper;
import nent.radio.android.classes.player.PlayerMediaDataSource;
import nent.radio.android.classes.player.PlayerServiceConnection;

public final class ChannelDetailFragment_MembersInjector implements MembersInjector<ChannelDetailFragment> {
  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<PlayerServiceConnection> musicServiceConnectionProvider;

  private final Provider<ChannelDetailListAdapter> channelDetailListAdapterProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Only stores the providers and never calls them, so nothing is created or looked up until
   * injectMembers runs.
   */
  public ChannelDetailFragment_MembersInjector(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<RequestManager> glideProvider,
      Provider<PlayerServiceConnection> musicServiceConnectionProvider,
      Provider<ChannelDetailListAdapter> channelDetailListAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.glideProvider = glideProvider;
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
    this.channelDetailListAdapterProvider = channelDetailListAdapterProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  /**
   * Static factory equal to the constructor. It returns the injector typed as MembersInjector, so
   * callers depend only on that interface.
   */
  public static MembersInjector<ChannelDetailFragment> create(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<RequestManager> glideProvider,
      Provider<PlayerServiceConnection> musicServiceConnectionProvider,
      Provider<ChannelDetailListAdapter> channelDetailListAdapterProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ChannelDetailFragment_MembersInjector(playerMediaDataSourceProvider, glideProvider, musicServiceConnectionProvider, channelDetailListAdapterProvider, localBroadcastManagerProvider, oneTrustHelperProvider, dataStoreManagerProvider);
  }

  @Override
  public void injectMembers(ChannelDetailFragment instance) {
    // Each get() runs just before its own assignment, in this order. If a provider throws, the
    // fields set by earlier lines stay set and the later ones keep their previous values. A null
    // instance fails with NullPointerException at the first assignment, after the first provider
    // has already been called.
    injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    injectGlide(instance, glideProvider.get());
    injectMusicServiceConnection(instance, musicServiceConnectionProvider.get());
    injectChannelDetailListAdapter(instance, channelDetailListAdapterProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectOneTrustHelper(instance, oneTrustHelperProvider.get());
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  /**
   * Plain field writes like this one need the target field to be visible to this package, so
   * making it private breaks compilation here.
   */
  public static void injectPlayerMediaDataSource(ChannelDetailFragment instance,
      PlayerMediaDataSource playerMediaDataSource) {
    instance.playerMediaDataSource = playerMediaDataSource;
  }

  public static void injectGlide(ChannelDetailFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectMusicServiceConnection(ChannelDetailFragment instance,
      PlayerServiceConnection musicServiceConnection) {
    instance.musicServiceConnection = musicServiceConnection;
  }

  public static void injectChannelDetailListAdapter(ChannelDetailFragment instance,
      ChannelDetailListAdapter channelDetailListAdapter) {
    instance.channelDetailListAdapter = channelDetailListAdapter;
  }

  public static void injectLocalBroadcastManager(ChannelDetailFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectOneTrustHelper(ChannelDetailFragment instance,
      OneTrustHelper oneTrustHelper) {
    instance.oneTrustHelper = oneTrustHelper;
  }

  public static void injectDataStoreManager(ChannelDetailFragment instance,
      DataStoreManager dataStoreManager) {
    // Writes the given value as is, with no null check, so passing null clears the field.
    instance.dataStoreManager = dataStoreManager;
  }
}
