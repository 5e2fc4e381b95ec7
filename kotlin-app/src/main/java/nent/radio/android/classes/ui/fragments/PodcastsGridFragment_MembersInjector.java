/*
 * Sets a PodcastsGridFragment's podcastsListAdapter field, typed PodcastsGridAdapter, from a
 * Provider held since construction, calling get() once per injectMembers call. The static setter
 * assigns an adapter directly.
 */
package nent.radio.android.classes.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.PodcastsGridAdapter;

public final class PodcastsGridFragment_MembersInjector implements MembersInjector<PodcastsGridFragment> {
  private final Provider<PodcastsGridAdapter> podcastsListAdapterProvider;

  public PodcastsGridFragment_MembersInjector(
      Provider<PodcastsGridAdapter> podcastsListAdapterProvider) {
    this.podcastsListAdapterProvider = podcastsListAdapterProvider;
  }

  public static MembersInjector<PodcastsGridFragment> create(
      Provider<PodcastsGridAdapter> podcastsListAdapterProvider) {
    return new PodcastsGridFragment_MembersInjector(podcastsListAdapterProvider);
  }

  @Override
  public void injectMembers(PodcastsGridFragment instance) {
    injectPodcastsListAdapter(instance, podcastsListAdapterProvider.get());
  }

  public static void injectPodcastsListAdapter(PodcastsGridFragment instance,
      PodcastsGridAdapter podcastsListAdapter) {
    // Unchecked field write: a null fragment throws NullPointerException, a null adapter is
    // stored, and the field must stay visible to this package.
    instance.podcastsListAdapter = podcastsListAdapter;
  }
}
