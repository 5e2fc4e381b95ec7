/*
 * Declares one method taking a PodcastsGridFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface PodcastsGridFragment_GeneratedInjector {
  void injectPodcastsGridFragment(PodcastsGridFragment podcastsGridFragment);
}
