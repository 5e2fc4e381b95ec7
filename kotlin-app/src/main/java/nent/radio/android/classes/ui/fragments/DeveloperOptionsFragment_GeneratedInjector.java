/*
 * Declares one method taking a DeveloperOptionsFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface DeveloperOptionsFragment_GeneratedInjector {
  void injectDeveloperOptionsFragment(DeveloperOptionsFragment developerOptionsFragment);
}
