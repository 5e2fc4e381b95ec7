/*
 * Declares one method taking a PodcastsListFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface PodcastsListFragment_GeneratedInjector {
  void injectPodcastsListFragment(PodcastsListFragment podcastsListFragment);
}
