/*
 * Holds the views of the section_list_view layout as final fields, together with the Element that
 * a subclass renders into them. Instances come from the static inflate overloads, which inflate
 * R.layout.section_list_view, or from bind on a view already inflated from it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Element;

/**
 * The six view fields are set once in the constructor and are never reassigned.
 */
public abstract class SectionListViewBinding extends ViewDataBinding {
    @NonNull
    public final CardView coverImageCardView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final TextView headlineTextview;

    @NonNull
    public final TextView overlineTextview;

    @NonNull
    public final TextView subtitleTextview;

    @NonNull
    public final LinearLayout textDataContainerLayout;

    /**
     * Element last given to setInfo, null until then; getInfo returns it as stored.
     */
    @Bindable
    protected Element mInfo;

    protected SectionListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView coverImageCardView, ImageView coverImageView, TextView headlineTextview,
        TextView overlineTextview, TextView subtitleTextview, LinearLayout textDataContainerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImageCardView = coverImageCardView;
        this.coverImageView = coverImageView;
        this.headlineTextview = headlineTextview;
        this.overlineTextview = overlineTextview;
        this.subtitleTextview = subtitleTextview;
        this.textDataContainerLayout = textDataContainerLayout;
    }

    /**
     * The subclass stores the element and queues a rebind that sets texts and visibilities from
     * it.
     */
    public abstract void setInfo(@Nullable Element info);

    @Nullable
    public Element getInfo() {
        return mInfo;
    }

    @NonNull
    public static SectionListViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SectionListViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes root and attachToRoot to the inflation unchanged, so with attachToRoot true the
        // new layout is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.section_list_view, root, attachToRoot, component);
    }

    @NonNull
    public static SectionListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SectionListViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached with no parent, so the caller adds the returned root view to a
        // hierarchy itself.
        return ViewDataBinding.<SectionListViewBinding>inflateInternal(inflater, R.layout.section_list_view, null, false, component);
    }

    @NonNull
    public static SectionListViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SectionListViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the section_list_view layout.
        return (SectionListViewBinding)bind(component, view, R.layout.section_list_view);
    }
}
