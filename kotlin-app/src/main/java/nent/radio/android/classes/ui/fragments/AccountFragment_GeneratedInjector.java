/*
 * Declares one method taking an AccountFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
