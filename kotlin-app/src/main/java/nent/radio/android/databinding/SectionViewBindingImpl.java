/*
 * Renders an Element into a section card: title, overline and subtitle go to three text views. The
 * overline is hidden for CHANNEL content, and the bottom data container is hidden when the section
 * type is SMALL or KEEP_LISTENING. setInfo and invalidateAll set bits 0x1 and 0x2 of a shared
 * dirty word under the object lock and request a rebind. executeBindings takes and clears the
 * word, reads the element once, derives both visibilities and writes every view whenever either
 * bit was set. Bits 0x4 to 0x80 exist only in the local copy and record which branch each
 * condition took during that pass.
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
import nent.radio.android.classes.data.enums.ContentType;
import nent.radio.android.classes.data.models.Section;

public class SectionViewBindingImpl extends SectionViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Four views are found by ID at slots 5 to 8; slots 0 to 4 are the root, the bottom
        // container and the three text views that get values, giving a 9-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_card_view, 5);
        sViewsWithIds.put(R.id.top_data_container_layout, 6);
        sViewsWithIds.put(R.id.section_image_view, 7);
        sViewsWithIds.put(R.id.section_icon_image_view, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public SectionViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SectionViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Tags of the views that get values are cleared once mapBindings has placed them in the
        // array.
        this.bottomDataContainerLayout.setTag(null);
        this.headlineTextview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlineTextview.setTag(null);
        this.subtitleTextview.setTag(null);
        // Registers the binding on its root so it can be found from that view, then queues the
        // first full rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing, replacing the all-ones start value;
                // executeBindings treats it like a changed element.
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
        // Only variable ID 1 maps to info; other IDs return false without effect, and a value of
        // the wrong type fails at the cast.
        boolean variableSet = true;
        // variable id of "info"
        if (1 == variableId) {
            setInfo((nent.radio.android.classes.data.models.Element) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable nent.radio.android.classes.data.models.Element Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Marks info as changed; with a pending 0x2 the word becomes 0x3 and a single pass
            // covers both.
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock means a setInfo during this pass sets its bit anew and
            // requests another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // info
        nent.radio.android.classes.data.models.Element info = mInfo;
        // info.contentType
        nent.radio.android.classes.data.enums.ContentType infoContentType = null;
        // sectionType == SMALL
        boolean sectionTypeSMALL = false;
        // info.subtitle
        java.lang.String infoSubtitle = null;
        // info.title
        java.lang.String infoTitle = null;
        // infoContentType == CHANNEL
        boolean infoContentTypeCHANNEL = false;
        // info.overline
        java.lang.String infoOverline = null;
        // sectionType == KEEP_LISTENING
        boolean sectionTypeKEEPLISTENING = false;
        // sectionType == SMALL ? true : sectionType == KEEP_LISTENING
        boolean hideBottomData = false;
        // sectionType
        nent.radio.android.classes.data.models.Section.Type sectionType = null;
        // info != null
        boolean infoJavaLangObjectNull = false;
        // hideBottomData ? View.GONE : View.VISIBLE
        int hideBottomDataViewGONEViewVISIBLE = 0;
        // infoContentType == CHANNEL ? View.GONE : View.VISIBLE
        int infoContentTypeCHANNELViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            infoJavaLangObjectNull = (info) != (null);
            // With null info every read stays null, so neither CHANNEL nor SMALL matches, and both
            // the overline and the bottom container stay visible with null texts.
            if (infoJavaLangObjectNull) {


                infoContentType = info.getContentType();
                infoSubtitle = info.getSubtitle();
                infoTitle = info.getTitle();
                sectionType = info.getSectionType();
                infoOverline = info.getOverline();
            }

                if (infoContentType != null) {
                    // read infoContentType == CHANNEL
                    infoContentTypeCHANNEL = (infoContentType) == (ContentType.CHANNEL);
                }
                if (sectionType != null) {
                    // read sectionType == SMALL
                    sectionTypeSMALL = (sectionType) == (Section.Type.SMALL);
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(infoContentTypeCHANNEL) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Bit 0x4 (not SMALL) is what lets KEEP_LISTENING be tested next; for a SMALL
                // section that test is skipped because the result is already true.
                if(sectionTypeSMALL) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read infoContentType == CHANNEL ? View.GONE : View.VISIBLE
            infoContentTypeCHANNELViewGONEViewVISIBLE = ((infoContentTypeCHANNEL) ? (View.GONE) : (View.VISIBLE));
        }
        // keep listening is only checked when the section is not small
        if ((dirtyFlags & 0x4L) != 0) {

                // sectionType is null here for a null element, so the test is skipped and the
                // bottom data stays visible.
                if (sectionType != null) {
                    // read sectionType == KEEP_LISTENING
                    sectionTypeKEEPLISTENING = (sectionType) == (Section.Type.KEEP_LISTENING);
                }
        }
        // Worked cases: SMALL sets 0x8 and hides the bottom data without the second test.
        // KEEP_LISTENING sets 0x4, passes the second test and hides it too. Any other or null
        // section type leaves it visible.
        if ((dirtyFlags & 0x3L) != 0) {

            // read sectionType == SMALL ? true : sectionType == KEEP_LISTENING
            hideBottomData = ((sectionTypeSMALL) ? (true) : (sectionTypeKEEPLISTENING));
            if((dirtyFlags & 0x3L) != 0) {
                if(hideBottomData) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read hideBottomData ? View.GONE : View.VISIBLE
            hideBottomDataViewGONEViewVISIBLE = ((hideBottomData) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // GONE also removes the container from layout, unlike INVISIBLE.
            this.bottomDataContainerLayout.setVisibility(hideBottomDataViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineTextview, infoTitle);
            // Visibility and text of the overline are set in the same pass, so a CHANNEL element
            // still gets its overline text while the view is gone.
            this.overlineTextview.setVisibility(infoContentTypeCHANNELViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlineTextview, infoOverline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextview, infoSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: info
        0x2L: null
        0x4L: sectionType == SMALL ? true : sectionType == KEEP_LISTENING == false
        0x8L: sectionType == SMALL ? true : sectionType == KEEP_LISTENING == true
        0x10L: infoContentType == CHANNEL ? View.GONE : View.VISIBLE == false
        0x20L: infoContentType == CHANNEL ? View.GONE : View.VISIBLE == true
        0x40L: hideBottomData ? View.GONE : View.VISIBLE == false
        0x80L: hideBottomData ? View.GONE : View.VISIBLE == true
    flag mapping end*/
}
