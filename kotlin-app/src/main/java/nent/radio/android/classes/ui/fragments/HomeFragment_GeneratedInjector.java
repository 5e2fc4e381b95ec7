/*
 * Declares one method taking a HomeFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
