/*
 * Implements the error layout's binding. setStatus stores the value, sets a dirty bit and
 * schedules a rebind. executeBindings later reads the status and makes the root LinearLayout
 * VISIBLE when it equals Status.ERROR and GONE otherwise. The dirty flags are the state shared
 * between the setter and the rebind, and every access to them holds this object's monitor. The
 * constructor maps the views, tags the root and invalidates everything, so the first pass sets
 * visibility even if no status is ever set.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

/**
 * Shows the error layout only while status is ERROR; any other status, or none, hides it.
 */
public class ErrorLayoutBindingImpl extends ErrorLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The retry button has an id but no expression; slot 0 is the bound root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retry_button, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The count 2 covers the root plus the one view with an id; the mapped array then feeds the
     * private constructor.
     */
    public ErrorLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ErrorLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (nent.radio.android.classes.ui.customViews.CustomButtonView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties root to this binding; invalidateAll then forces the first executeBindings to set
        // the root's visibility.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the 0x3 mask in executeBindings includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings clears the flags, including the
            // invalidate bit left by construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the BR id of status.
        if (5 == variableId) {
            setStatus((nent.radio.android.classes.data.models.Status) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable nent.radio.android.classes.data.models.Status Status) {
        // Bit 0x1 marks status as changed, and executeBindings acts on it or on the 0x2 bit.
        // Example: setStatus(ERROR) sets 0x1, the rebind sees 0x1 & 0x3 != 0, and the root is
        // shown.
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that status changed; requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // status is a plain value, not an observable, so no field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setStatus arriving during this
            // pass sets a fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nent.radio.android.classes.data.models.Status status = mStatus;
        boolean statusStatusERROR = false;
        int statusStatusERRORViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // read status == Status.ERROR
                statusStatusERROR = (status) == (nent.radio.android.classes.data.models.Status.ERROR);
            if((dirtyFlags & 0x3L) != 0) {
                if(statusStatusERROR) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read status == Status.ERROR ? View.VISIBLE : View.GONE
                statusStatusERRORViewVISIBLEViewGONE = ((statusStatusERROR) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView0.setVisibility(statusStatusERRORViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): null
        flag 2 (0x4L): status == Status.ERROR ? View.VISIBLE : View.GONE
        flag 3 (0x8L): status == Status.ERROR ? View.VISIBLE : View.GONE
    flag mapping end*/
}
