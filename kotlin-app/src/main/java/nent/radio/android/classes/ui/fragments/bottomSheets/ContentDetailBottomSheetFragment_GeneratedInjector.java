/*
 * Declares one method through which a ContentDetailBottomSheetFragment receives its injected
 * dependencies.
 */
package nent.radio.android.classes.ui.fragments.bottomSheets;

public interface ContentDetailBottomSheetFragment_GeneratedInjector {
  void injectContentDetailBottomSheetFragment(
      ContentDetailBottomSheetFragment contentDetailBottomSheetFragment);
}
