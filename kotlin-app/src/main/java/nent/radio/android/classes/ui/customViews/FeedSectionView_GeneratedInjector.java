/*
 * Declares one method taking a FeedSectionView, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.customViews;

public interface FeedSectionView_GeneratedInjector {
  void injectFeedSectionView(FeedSectionView feedSectionView);
}
