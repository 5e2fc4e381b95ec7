/*
 * Declares one method taking an EpisodeDetailFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface EpisodeDetailFragment_GeneratedInjector {
  void injectEpisodeDetailFragment(EpisodeDetailFragment episodeDetailFragment);
}
