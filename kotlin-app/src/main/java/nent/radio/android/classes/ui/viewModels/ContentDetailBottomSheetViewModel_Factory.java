/*
 * Creates ContentDetailBottomSheetViewModel through its no-argument constructor. With no providers
 * to hold, one shared factory serves every caller.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;

public final class ContentDetailBottomSheetViewModel_Factory implements Factory<ContentDetailBottomSheetViewModel> {
  @Override
  public ContentDetailBottomSheetViewModel get() {
    return newInstance();
  }

  public static ContentDetailBottomSheetViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentDetailBottomSheetViewModel newInstance() {
    return new ContentDetailBottomSheetViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Built lazily on the first create call. get still returns a new view model every time.
     */
    private static final ContentDetailBottomSheetViewModel_Factory INSTANCE = new ContentDetailBottomSheetViewModel_Factory();
  }
}
