/*
 * Fills the podcast header's overline, headline and body text views from a HeaderCellInfo. setInfo
 * stores the object, sets dirty bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x2 the
 * same way. executeBindings later takes and clears the bits under the object lock, then copies the
 * three strings into the views when either bit was set. The dirty-flag word is the state shared
 * between the setters and the rebind, and each access to it is synchronized.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class PodcastHeaderLayoutBindingImpl extends PodcastHeaderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by ID fill slots 4 to 8; slots 0 to 3 are the root and the three text views
        // that get values, giving the 9-slot array passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.program_info_container, 4);
        sViewsWithIds.put(R.id.cover_image_card_view, 5);
        sViewsWithIds.put(R.id.cover_image_view, 6);
        sViewsWithIds.put(R.id.title_view, 7);
        sViewsWithIds.put(R.id.episodes_list_text_view, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public PodcastHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PodcastHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Tags of the views that get values are cleared once mapBindings has placed them in the
        // array.
        this.bodyTextView.setTag(null);
        this.headlineTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlineTextView.setTag(null);
        // Registers the binding on its root so it can be found from that view, then queues the
        // first full rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with 0x2;
                // executeBindings treats 0x2 like a changed info.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable ID 1 maps to info; any other ID returns false without effect.
        boolean variableSet = true;
        // variable id of "info"
        if (1 == variableId) {
            setInfo((nent.radio.android.classes.adapters.PodcastDetailListAdapter.HeaderCellInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable nent.radio.android.classes.adapters.PodcastDetailListAdapter.HeaderCellInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // With a pending 0x2 the word becomes 0x3, and one executeBindings pass covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the same lock means a setInfo during this pass sets its bit anew and
            // triggers another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // info
        nent.radio.android.classes.adapters.PodcastDetailListAdapter.HeaderCellInfo info = mInfo;
        // info != null
        boolean infoJavaLangObjectNull = false;
        // info.getHeadline()
        java.lang.String infoGetHeadline = null;
        // info.getOverline()
        java.lang.String infoGetOverline = null;
        // info.getBody()
        java.lang.String infoGetBody = null;

        if ((dirtyFlags & 0x3L) != 0) {

            infoJavaLangObjectNull = (info) != (null);
            // With null info the strings stay null and the views are still written, so the
            // previous header text is not kept.
            if (infoJavaLangObjectNull) {


                infoGetHeadline = info.getHeadline();
                infoGetOverline = info.getOverline();
                infoGetBody = info.getBody();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyTextView, infoGetBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineTextView, infoGetHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlineTextView, infoGetOverline);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
