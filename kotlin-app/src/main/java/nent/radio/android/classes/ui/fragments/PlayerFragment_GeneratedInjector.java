/*
 * Declares one method taking a PlayerFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface PlayerFragment_GeneratedInjector {
  void injectPlayerFragment(PlayerFragment playerFragment);
}
