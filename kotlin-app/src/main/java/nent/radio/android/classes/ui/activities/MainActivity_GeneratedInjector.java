/*
 * Declares the single hook through which a MainActivity receives its injected dependencies.
 */
package nent.radio.android.classes.ui.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
