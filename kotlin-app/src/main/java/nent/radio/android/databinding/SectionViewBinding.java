/*
 * Holds the views of the section_view layout as final fields, together with the Element a subclass
 * renders into them. Instances come from the static inflate overloads, which inflate
 * R.layout.section_view, or from bind on a view already inflated from it. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart,
 * which calls into ViewDataBinding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Element;

/**
 * The eight view fields are set once in the constructor from the binding array and never
 * reassigned.
 */
public abstract class SectionViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomDataContainerLayout;

    @NonNull
    public final CardView containerCardView;

    @NonNull
    public final TextView headlineTextview;

    @NonNull
    public final TextView overlineTextview;

    @NonNull
    public final ImageView sectionIconImageView;

    @NonNull
    public final ImageView sectionImageView;

    @NonNull
    public final TextView subtitleTextview;

    @NonNull
    public final ConstraintLayout topDataContainerLayout;

    /**
     * Element last passed to setInfo, null until then; getInfo returns it as stored.
     */
    @Bindable
    protected Element mInfo;

    protected SectionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomDataContainerLayout, CardView containerCardView,
        TextView headlineTextview, TextView overlineTextview, ImageView sectionIconImageView,
        ImageView sectionImageView, TextView subtitleTextview,
        ConstraintLayout topDataContainerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDataContainerLayout = bottomDataContainerLayout;
        this.containerCardView = containerCardView;
        this.headlineTextview = headlineTextview;
        this.overlineTextview = overlineTextview;
        this.sectionIconImageView = sectionIconImageView;
        this.sectionImageView = sectionImageView;
        this.subtitleTextview = subtitleTextview;
        this.topDataContainerLayout = topDataContainerLayout;
    }

    /**
     * The subclass stores the element and queues a rebind that sets three texts and two
     * visibilities from it.
     */
    public abstract void setInfo(@Nullable Element info);

    @Nullable
    public Element getInfo() {
        return mInfo;
    }

    @NonNull
    public static SectionViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SectionViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go to the inflation unchanged; with attachToRoot true the new
        // layout is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.section_view, root, attachToRoot, component);
    }

    @NonNull
    public static SectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SectionViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached with no parent, so the caller must add the returned root view to a
        // hierarchy.
        return ViewDataBinding.<SectionViewBinding>inflateInternal(inflater, R.layout.section_view, null, false, component);
    }

    @NonNull
    public static SectionViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SectionViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the section_view layout.
        return (SectionViewBinding)bind(component, view, R.layout.section_view);
    }
}
