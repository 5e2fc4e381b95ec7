/*
 * Concrete binding for the content-detail bottom sheet that maps the layout's views into the base
 * class fields and copies text and visibility from ContentDetailBottomSheetViewModel into them.
 * Setting the view model, directly or through setVariable, sets a dirty bit and requests a rebind;
 * executeBindings later takes and clears the bits, reads every getter once and writes all views.
 * mDirtyFlags is the shared state between these calls and is only touched inside
 * synchronized(this). Bit 0x1 means the view model changed and 0x2 means everything was
 * invalidated; either one causes a full pass.
 */
package nent.radio.android.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentContentDetailBottomSheetBindingImpl extends FragmentContentDetailBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views found by id go into slots 7 to 10 of the bindings array; the remaining slots, 0 to 6,
    // hold the root and the views whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone_icon, 7);
    sViewsWithIds.put(R.id.phone_text_view, 8);
    sViewsWithIds.put(R.id.share_icon, 9);
    sViewsWithIds.put(R.id.link_text_view, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentContentDetailBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the length of the bindings array, slots 0 through 10, matching the highest slot in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentContentDetailBottomSheetBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // always returns false; each array slot is cast to its field's type, e.g. slot 4 becomes
    // bodyTextView and slot 1 overlineTextView.
    super(bindingComponent, root, 0
      , (TextView) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (TextView) bindings[2]
      , (TextView) bindings[10]
      , (TextView) bindings[1]
      , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[7]
      , (TextView) bindings[8]
      , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[9]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (TextView) bindings[3]
      );
    // Tags are cleared once the views are mapped, for every slot from 0 to 6.
    this.bodyTextView.setTag(null);
    this.callLayout.setTag(null);
    this.headlineTextView.setTag(null);
    // The root ConstraintLayout sits in slot 0 and has no field in the base class, so it is kept
    // here.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.overlineTextView.setTag(null);
    this.shareLayout.setTag(null);
    this.subtitleTextView.setTag(null);
    // Associates this binding with the root view so a later bind on the same view can find it.
    setRootTag(root);
    // Forces the first binding pass to write every view instead of waiting for a view model to be
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced by the single full-invalidate
        // bit; the constructor's all-ones starting value is overwritten here as well.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, whether 0x1 or 0x2, means executeBindings still has work to do.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // An unknown id returns false and leaves this binding unchanged, so the caller can tell the
    // layout has no such variable.
    boolean variableSet = true;
    // 7 is the id of the viewModel variable
    if (7 == variableId) {
      setViewModel((nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORed in so that a pending 0x2 invalidate bit is not lost when the view model is set before
      // the first pass.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change listeners of id 7 before the rebind is requested.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so there is never a change to react to or a rebind to request from
    // here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a setViewModel arriving during this pass sets bits
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelOverline = null;
    java.lang.String viewModelBody = null;
    java.lang.String viewModelSubtitle = null;
    java.lang.String viewModelHeadline = null;
    boolean viewModelShouldShowOverline = false;
    int viewModelShareUrlVisibility = 0;
    int viewModelPhoneVisibility = 0;
    // Read once into a local. If it is null, every default below applies: all texts null, overline
    // false so GONE, share URL and phone null so their layouts GONE, and a null subtitle counts as
    // empty, so GONE.
    nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel viewModel = mViewModel;
    int viewModelShouldShowOverlineVisibility = 0;
    java.lang.String viewModelShareUrl = null;
    int viewModelSubtitleVisibility = 0;
    java.lang.String viewModelPhone = null;
    boolean viewModelSubtitleEmpty = false;

    // Mask 0x3 covers both 0x1 (view model set) and 0x2 (invalidateAll), so either one triggers
    // the full read.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read viewModel.Overline
          viewModelOverline = viewModel.getOverline();
          // read viewModel.Headline
          viewModelHeadline = viewModel.getHeadline();
          // read viewModel.ShareUrl
          viewModelShareUrl = viewModel.getShareUrl();
          // read viewModel.Body
          viewModelBody = viewModel.getBody();
          // read viewModel.Phone
          viewModelPhone = viewModel.getPhone();
          // read viewModel.Subtitle
          viewModelSubtitle = viewModel.getSubtitle();
          // read viewModel.ShouldShowOverline
          viewModelShouldShowOverline = viewModel.getShouldShowOverline();
        }
        // The branch bits live only in the local copy and never reach mDirtyFlags: 0x8/0x4 for
        // overline, 0x80/0x40 for share URL, 0x200/0x100 for phone, 0x20/0x10 for subtitle.
        if ((dirtyFlags & 0x3L) != 0) {
          if(viewModelShouldShowOverline) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }

        // read TextUtils.isEmpty(viewModelSubtitle)
        viewModelSubtitleEmpty = TextUtils.isEmpty(viewModelSubtitle);
      if((dirtyFlags & 0x3L) != 0) {
            if((viewModelShareUrl) != (null)) {
              dirtyFlags |= 0x80L;
            }
            else {
              dirtyFlags |= 0x40L;
            }
      }
      if((dirtyFlags & 0x3L) != 0) {
            if((viewModelPhone) != (null)) {
              dirtyFlags |= 0x200L;
            }
            else {
              dirtyFlags |= 0x100L;
            }
      }
      if((dirtyFlags & 0x3L) != 0) {
            if(viewModelSubtitleEmpty) {
              dirtyFlags |= 0x20L;
            }
            else {
              dirtyFlags |= 0x10L;
            }
      }

        // read viewModel.ShareUrl != null ? View.VISIBLE : View.GONE
        viewModelShareUrlVisibility = ((viewModelShareUrl) != (null))?View.VISIBLE:View.GONE;
        // read viewModel.Phone != null ? View.VISIBLE : View.GONE
        viewModelPhoneVisibility = ((viewModelPhone) != (null))?View.VISIBLE:View.GONE;
        // read viewModel.ShouldShowOverline ? View.VISIBLE : View.GONE
        viewModelShouldShowOverlineVisibility = ((viewModelShouldShowOverline)?(View.VISIBLE):(View.GONE));
        // read TextUtils.isEmpty(viewModelSubtitle) ? View.GONE : View.VISIBLE
        viewModelSubtitleVisibility = ((viewModelSubtitleEmpty)?(View.GONE):(View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyTextView, viewModelBody);
      // Phone visibility tests only for null, so a phone of "" still shows callLayout, while a
      // subtitle of "" hides subtitleTextView because TextUtils.isEmpty is used there.
      this.callLayout.setVisibility(viewModelPhoneVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineTextView, viewModelHeadline);
      this.overlineTextView.setVisibility(viewModelShouldShowOverlineVisibility);
      // Overline text is written even when shouldShowOverline is false; the view is only hidden,
      // so its text is still replaced.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlineTextView, viewModelOverline);
      this.shareLayout.setVisibility(viewModelShareUrlVisibility);
      this.subtitleTextView.setVisibility(viewModelSubtitleVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, viewModelSubtitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
