/*
 * Declares one method taking a PodcastDetailFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface PodcastDetailFragment_GeneratedInjector {
  void injectPodcastDetailFragment(PodcastDetailFragment podcastDetailFragment);
}
