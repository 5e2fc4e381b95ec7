/*
 * Fills the one injected field of a PodcastsListFragment, its list adapter, on an instance that
 * already exists. The adapter provider is stored once at construction. Each injectMembers call
 * draws an adapter from it and hands that adapter to the static setter. Other code that already
 * holds an adapter can call the setter directly.
 */
package nent.radio.android.classes.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.PodcastsListAdapter;

public final class PodcastsListFragment_MembersInjector implements MembersInjector<PodcastsListFragment> {
  private final Provider<PodcastsListAdapter> podcastsListAdapterProvider;

  public PodcastsListFragment_MembersInjector(
      Provider<PodcastsListAdapter> podcastsListAdapterProvider) {
    this.podcastsListAdapterProvider = podcastsListAdapterProvider;
  }

  public static MembersInjector<PodcastsListFragment> create(
      Provider<PodcastsListAdapter> podcastsListAdapterProvider) {
    return new PodcastsListFragment_MembersInjector(podcastsListAdapterProvider);
  }

  @Override
  public void injectMembers(PodcastsListFragment instance) {
    injectPodcastsListAdapter(instance, podcastsListAdapterProvider.get());
  }

  public static void injectPodcastsListAdapter(PodcastsListFragment instance,
      PodcastsListAdapter podcastsListAdapter) {
    // This is a plain field write with no null check, so the field must stay visible to this
    // package.
    instance.podcastsListAdapter = podcastsListAdapter;
  }
}
