/*
 * Renders an Element into a section list item: title, overline and subtitle go to three text
 * views. Two visibility rules hide the overline for episodes and the subtitle for episodes in a
 * LIST_MEDIUM section. setInfo and invalidateAll set bits 0x1 and 0x2 in a shared dirty word under
 * the object lock and request a rebind. executeBindings takes and clears that word, reads the
 * element, and writes every text and visibility whenever either bit was set. Bits 0x4 to 0x80 are
 * set only in the local copy during that pass and record which branch each condition took.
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

public class SectionListViewBindingImpl extends SectionListViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views are found by ID at slots 4 to 6; slots 0 to 3 are the root and the overline,
        // headline and subtitle views that get values, giving the 7-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_image_card_view, 4);
        sViewsWithIds.put(R.id.cover_image_view, 5);
        sViewsWithIds.put(R.id.text_data_container_layout, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public SectionListViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SectionListViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Tags of the views that get values are cleared once mapBindings has placed them in the
        // array.
        this.headlineTextview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlineTextview.setTag(null);
        this.subtitleTextview.setTag(null);
        // Registers the binding on its root so it can be found from that view, then queues the
        // first full rebind through invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing, which also drops the all-ones start value;
                // executeBindings handles 0x2 like a changed element.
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
        // Only variable ID 1 maps to info; other IDs return false without effect.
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
            // Marks info as changed; combined with a pending 0x2 the word is 0x3, and one pass
            // handles both.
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
            // schedules another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // sectionType
        nent.radio.android.classes.data.models.Section.Type sectionType = null;
        // info.contentType
        nent.radio.android.classes.data.enums.ContentType infoContentType = null;
        // info.subtitle
        java.lang.String infoSubtitle = null;
        // info.title
        java.lang.String infoTitle = null;
        // info.overline
        java.lang.String infoOverline = null;
        // infoContentType == EPISODE && sectionType == LIST_MEDIUM
        boolean isListMedium = false;
        // info
        nent.radio.android.classes.data.models.Element info = mInfo;
        // info != null
        boolean infoJavaLangObjectNull = false;
        // infoContentType == EPISODE ? View.GONE : View.VISIBLE
        int infoContentTypeEPISODEViewGONEViewVISIBLE = 0;
        // infoContentType == EPISODE
        boolean infoContentTypeEPISODE = false;
        // isListMedium ? View.GONE : View.VISIBLE
        int isListMediumViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            infoJavaLangObjectNull = (info) != (null);
            // For a null element every read stays null, so contentType is null, the episode test
            // stays false, and both text views are shown with null text.
            if (infoJavaLangObjectNull) {


                infoContentType = info.getContentType();
                infoSubtitle = info.getSubtitle();
                infoTitle = info.getTitle();
                infoOverline = info.getOverline();
            }

                if (infoContentType != null) {
                    // read infoContentType == EPISODE
                    infoContentTypeEPISODE = (infoContentType) == (ContentType.EPISODE);
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Bit 0x80 is what later lets the section type be read, so a non-episode never
                // calls getSectionType.
                if(infoContentTypeEPISODE) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


            // read infoContentType == EPISODE ? View.GONE : View.VISIBLE
            infoContentTypeEPISODEViewGONEViewVISIBLE = ((infoContentTypeEPISODE) ? (View.GONE) : (View.VISIBLE));
        }
        // the section type is only read for episodes
        if ((dirtyFlags & 0x80L) != 0) {

                if (info != null) {
                    sectionType = info.getSectionType();
                }
                if (sectionType != null) {
                    // read sectionType == LIST_MEDIUM
                    isListMedium = (sectionType) == (Section.Type.LIST_MEDIUM);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A LIST_MEDIUM section never hides the subtitle of a non-episode.
            if (!infoContentTypeEPISODE) {
                isListMedium = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isListMedium) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read isListMedium ? View.GONE : View.VISIBLE
            isListMediumViewGONEViewVISIBLE = ((isListMedium) ? (View.GONE) : (View.VISIBLE));
        }
        // Worked cases: EPISODE in LIST_MEDIUM hides overline and subtitle. EPISODE in any other
        // section type, or with a null section type, hides only the overline. Any other content
        // type, or a null one, shows both.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineTextview, infoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlineTextview, infoOverline);
            // GONE also removes the view from layout, unlike INVISIBLE.
            this.overlineTextview.setVisibility(infoContentTypeEPISODEViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextview, infoSubtitle);
            this.subtitleTextview.setVisibility(isListMediumViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: info
        0x2L: null
        0x4L: isListMedium ? View.GONE : View.VISIBLE == false
        0x8L: isListMedium ? View.GONE : View.VISIBLE == true
        0x10L: infoContentType == EPISODE ? View.GONE : View.VISIBLE == false
        0x20L: infoContentType == EPISODE ? View.GONE : View.VISIBLE == true
        0x40L: infoContentType == EPISODE ? sectionType == LIST_MEDIUM : false == false
        0x80L: infoContentType == EPISODE ? sectionType == LIST_MEDIUM : false == true
    flag mapping end*/
}
