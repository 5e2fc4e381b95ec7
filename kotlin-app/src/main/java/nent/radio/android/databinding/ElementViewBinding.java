/*
 * Declares the view handles and the bound element for the element_view section card, plus static
 * factories that inflate or bind that layout. The constructor stores each located view in a final
 * field, mInfo holds the element behind getInfo, and setInfo is left to the implementation, which
 * marks the rebind. The overloads without a component pass DataBindingUtil's default one and cast
 * the library's result to this type.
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

public abstract class ElementViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomDataContainerLayout;
    @NonNull
    public final CardView containerCardView;
    /**
     * The implementation passes slot 0, the root of the layout, for this field, so it is the
     * card's root view.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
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
    @Bindable
    protected Element mInfo;
    
    /**
     * Arguments are assigned in order to the fields of the same name, so the implementation's
     * super call must pass the views in exactly this order.
     */
    protected ElementViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bottomDataContainerLayout
        , CardView containerCardView
        , ConstraintLayout containerLayout
        , TextView headlineTextview
        , TextView overlineTextview
        , ImageView sectionIconImageView
        , ImageView sectionImageView
        , TextView subtitleTextview
        , ConstraintLayout topDataContainerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDataContainerLayout = bottomDataContainerLayout;
        this.containerCardView = containerCardView;
        this.containerLayout = containerLayout;
        this.headlineTextview = headlineTextview;
        this.overlineTextview = overlineTextview;
        this.sectionIconImageView = sectionIconImageView;
        this.sectionImageView = sectionImageView;
        this.subtitleTextview = subtitleTextview;
        this.topDataContainerLayout = topDataContainerLayout;
    }
    /**
     * Abstract so the implementation can set its dirty bit and request a rebind after storing the
     * value.
     */
    public abstract void setInfo(@Nullable Element Info);
    @Nullable
    public Element getInfo() {
        return mInfo;
    }

    @NonNull
    public static ElementViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit binding component instead of the default one.
     */
    @NonNull
    @Deprecated
    public static ElementViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ElementViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.element_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ElementViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ElementViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, which gives a detached view without parent
        // layout parameters.
        return (ElementViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.element_view, null, false, bindingComponent);
    }
    @NonNull
    public static ElementViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ElementViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for a view inflated from
        // element_view.
        return (ElementViewBinding)bind(bindingComponent, view, R.layout.element_view);
    }
}
