/*
 * Sets the single field-injected dependency of a ChannelsGridViewModel, its player media data
 * source. injectMembers draws it from the stored provider. ChannelsGridViewModel_Factory calls the
 * static setter directly right after construction, so renaming or retyping the field touches both
 * paths.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class ChannelsGridViewModel_MembersInjector implements MembersInjector<ChannelsGridViewModel> {
  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  public ChannelsGridViewModel_MembersInjector(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
  }

  public static MembersInjector<ChannelsGridViewModel> create(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    return new ChannelsGridViewModel_MembersInjector(playerMediaDataSourceProvider);
  }

  @Override
  public void injectMembers(ChannelsGridViewModel instance) {
    injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
  }

  public static void injectPlayerMediaDataSource(ChannelsGridViewModel instance,
      PlayerMediaDataSource playerMediaDataSource) {
    // Overwrites any existing value without a null check.
    instance.playerMediaDataSource = playerMediaDataSource;
  }
}
