/*
 * Binds an Element to a section card. Its title, overline and subtitle go into three text views,
 * and the bottom data container is hidden for SMALL and KEEP_LISTENING section types. setInfo sets
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings snapshots and
 * clears the bits under the lock, then writes the views only when either bit is set. Unlike the
 * grid and list rows, the root ConstraintLayout is exposed as containerLayout rather than a
 * private field.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Element;
import nent.radio.android.classes.data.models.Section;

public class ElementViewBindingImpl extends ElementViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 come from these ids. The root at 0 and the four bound views at 1 to 4 fill the
     * rest of the nine entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_card_view, 5);
        sViewsWithIds.put(R.id.top_data_container_layout, 6);
        sViewsWithIds.put(R.id.section_image_view, 7);
        sViewsWithIds.put(R.id.section_icon_image_view, 8);
    }
    /**
     * Bit 0x1 means info changed and 0x2 means rebind all. Bits 0x4 to 0x20 are set only on the
     * local copy in executeBindings, where 0x4 is read back.
     */
    private long mDirtyFlags = -1L;

    public ElementViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ElementViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (CardView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[6]
            );
        this.bottomDataContainerLayout.setTag(null);
        this.containerLayout.setTag(null);
        this.headlineTextview.setTag(null);
        this.overlineTextview.setTag(null);
        this.subtitleTextview.setTag(null);
        setRootTag(root);
        // Makes the first pass run with a null info, which leaves the texts null and the bottom
        // container visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any id other than 1. A value that is not an Element throws
        // ClassCastException.
        boolean variableSet = true;
        // variable id 1 is "info"
        if (1 == variableId) {
            setInfo((Element) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable Element Info) {
        this.mInfo = Info;
        synchronized(this) {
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
        // Taking and zeroing the flags together means a setInfo during this pass sets new bits and
        // gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        java.lang.String infoSubtitle = null;
        int bottomDataContainerLayoutVISIBLEViewGONE = 0;
        java.lang.String infoTitle = null;
        Section.Type infoSectionType = null;
        java.lang.String infoOverline = null;
        Element info = mInfo;
        boolean isInfoSectionTypeSMALL = false;
        boolean isInfoSectionTypeSMALLInfoSectionTypeKEEPLISTENING = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null info leaves sectionType null, which matches neither SMALL nor
                // KEEP_LISTENING.
                if (info != null) {
                    // read info.subtitle
                    infoSubtitle = info.getSubtitle();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.sectionType
                    infoSectionType = info.getSectionType();
                    // read info.overline
                    infoOverline = info.getOverline();
                }


                // read info.sectionType == Section.Type.SMALL
                isInfoSectionTypeSMALL = (infoSectionType) == (Section.Type.SMALL);
            // Bit 0x4 is set only when the type is not SMALL. It gates the KEEP_LISTENING test
            // below, which matters only in that case.
            if((dirtyFlags & 0x3L) != 0) {
                if(isInfoSectionTypeSMALL) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Reached only for non-SMALL types on an info or full pass. For SMALL the value stays
        // false here, and the next block substitutes true.
        if ((dirtyFlags & 0x4L) != 0) {

                    // read (info.sectionType) == (Section.Type.KEEP_LISTENING)
                    isInfoSectionTypeSMALLInfoSectionTypeKEEPLISTENING = ((infoSectionType) == (Section.Type.KEEP_LISTENING));
        }

        // Combines the two tests into SMALL or KEEP_LISTENING. Example: SMALL or KEEP_LISTENING
        // gives true and the bottom container GONE; any other type, or null, gives false and
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read info.sectionType == Section.Type.SMALL ? true : info.sectionType == Section.Type.KEEP_LISTENING
                    isInfoSectionTypeSMALLInfoSectionTypeKEEPLISTENING = ((isInfoSectionTypeSMALL) ? (true) : (isInfoSectionTypeSMALLInfoSectionTypeKEEPLISTENING));
            if((dirtyFlags & 0x3L) != 0) {
                if(isInfoSectionTypeSMALLInfoSectionTypeKEEPLISTENING) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (SMALL or KEEP_LISTENING) ? View.GONE : View.VISIBLE
                bottomDataContainerLayoutVISIBLEViewGONE = ((isInfoSectionTypeSMALLInfoSectionTypeKEEPLISTENING) ? (View.GONE) : (View.VISIBLE));
        }
        // The container visibility and all three texts are written together whenever info changed
        // or all were invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            this.bottomDataContainerLayout.setVisibility(bottomDataContainerLayoutVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.headlineTextview, infoTitle);
            TextViewBindingAdapter.setText(this.overlineTextview, infoOverline);
            TextViewBindingAdapter.setText(this.subtitleTextview, infoSubtitle);
        }
    }
}
