/*
 * Declares one method for injecting a SettingsFragment's dependencies.
 */
package nent.radio.android.classes.ui.fragments;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
