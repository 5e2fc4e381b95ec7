/*
 * Binds one Element to a grid cell: its title, subtitle and overline go into three text views, and
 * the overline is hidden for podcasts. setInfo stores the element, sets dirty bit 0x1 and requests
 * a rebind. executeBindings later takes and clears the dirty bits under the object lock, and it
 * writes the views only when the element changed or everything was invalidated. The constructor
 * receives the located views, clears their tags and calls invalidateAll, so the first pass writes
 * every view.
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
import nent.radio.android.classes.data.enums.ContentType;
import nent.radio.android.classes.data.models.Element;

public class ElementGridViewBindingImpl extends ElementGridViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 of the bindings array come from these ids. The root and the three text views
     * fill slots 0 to 3, so mapBindings is asked for seven entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_image_card_view, 4);
        sViewsWithIds.put(R.id.cover_image_view, 5);
        sViewsWithIds.put(R.id.text_data_container_layout, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means info changed and bit 0x2 means rebind everything. Starting at -1 marks every
     * bit dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ElementGridViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ElementGridViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[6]
            );
        this.headlineTextview.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlineTextview.setTag(null);
        this.subtitleTextview.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write all four views, even if setInfo is never called,
        // using a null info.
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
        // Copying and zeroing the flags in one locked step means a setInfo arriving during this
        // pass sets fresh bits and gets another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        boolean isInfoContentTypePodcast = false;
        String infoTitle = null;
        ContentType infoContentType = null;
        java.lang.String infoSubtitle = null;
        java.lang.String infoOverline = null;
        Element info = mInfo;
        int infoContentTypePodcastViewGONEViewVISIBLE = 0;

        // Mask 0x3 covers a changed info (0x1) and a full invalidation (0x2). With neither bit
        // set, the views keep their current values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null info, every string and contentType stay null, so the podcast test
                // below is false and the overline stays visible.
                if (info != null) {
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.contentType
                    infoContentType = info.getContentType();
                    // read info.subtitle
                    infoSubtitle = info.getSubtitle();
                    // read info.overline
                    infoOverline = info.getOverline();
                }


                // read info.contentType == ContentType.PODCAST
                isInfoContentTypePodcast = (infoContentType) == (ContentType.PODCAST);
            if((dirtyFlags & 0x3L) != 0) {
                if(isInfoContentTypePodcast) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read info.contentType == ContentType.PODCAST ? View.GONE : View.VISIBLE
                infoContentTypePodcastViewGONEViewVISIBLE = ((isInfoContentTypePodcast) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All four writes share one condition, so a new info always refreshes title, overline,
            // overline visibility and subtitle together.
            TextViewBindingAdapter.setText(this.headlineTextview, infoTitle);
            TextViewBindingAdapter.setText(this.overlineTextview, infoOverline);
            this.overlineTextview.setVisibility(infoContentTypePodcastViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.subtitleTextview, infoSubtitle);
        }
    }
}
