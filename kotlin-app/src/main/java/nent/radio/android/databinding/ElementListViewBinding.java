/*
 * Declares the view handles and bound values for the element_list_view row, plus static factories
 * that inflate or bind that layout. The constructor receives every view already located and keeps
 * it in a final field. mInfo and mIsPlaying hold the current element and playing state behind
 * plain getters. The setters are abstract, so the implementation decides how a new value marks
 * views for a rebind. The inflate and bind methods return the binding the library builds for this
 * layout, cast to this type.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Element;
import nent.radio.android.classes.ui.customViews.CustomPlayButtonView;

public abstract class ElementListViewBinding extends ViewDataBinding {
    /**
     * Each view reference is final and set once in the constructor, so callers use these fields
     * directly instead of looking views up.
     */
    @NonNull
    public final CardView coverImageCardView;
    @NonNull
    public final ConstraintLayout coverImageContainer;
    @NonNull
    public final ImageView coverImageView;
    @NonNull
    public final ImageView finishedImageview;
    @NonNull
    public final TextView finishedTextview;
    @NonNull
    public final TextView headlineTextview;
    @NonNull
    public final TextView overlineTextview;
    @NonNull
    public final CustomPlayButtonView playButton;
    @NonNull
    public final LinearProgressIndicator playerProgressIndicator;
    @NonNull
    public final TextView subtitleTextview;
    @NonNull
    public final LinearLayout textDataContainerLayout;
    @Bindable
    protected Element mInfo;
    /**
     * Boxed so null is allowed; the list row implementation unboxes null to false, which shows the
     * play label and icon.
     */
    @Bindable
    protected Boolean mIsPlaying;
    
    /**
     * The parameter order must match the implementation's super call, since each argument is
     * assigned straight to the field of the same name.
     */
    protected ElementListViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView coverImageCardView
        , ConstraintLayout coverImageContainer
        , ImageView coverImageView
        , ImageView finishedImageview
        , TextView finishedTextview
        , TextView headlineTextview
        , TextView overlineTextview
        , CustomPlayButtonView playButton
        , LinearProgressIndicator playerProgressIndicator
        , TextView subtitleTextview
        , LinearLayout textDataContainerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImageCardView = coverImageCardView;
        this.coverImageContainer = coverImageContainer;
        this.coverImageView = coverImageView;
        this.finishedImageview = finishedImageview;
        this.finishedTextview = finishedTextview;
        this.headlineTextview = headlineTextview;
        this.overlineTextview = overlineTextview;
        this.playButton = playButton;
        this.playerProgressIndicator = playerProgressIndicator;
        this.subtitleTextview = subtitleTextview;
        this.textDataContainerLayout = textDataContainerLayout;
    }
    /**
     * Abstract so the implementation can set its own dirty bit and request a rebind after storing
     * the value.
     */
    public abstract void setInfo(@Nullable Element Info);
    @Nullable
    public Element getInfo() {
        return mInfo;
    }

    public abstract void setIsPlaying(@Nullable Boolean IsPlaying);
    @Nullable
    public Boolean getIsPlaying() {
        return mIsPlaying;
    }

    /**
     * Uses DataBindingUtil's default component. When attachToRoot is false, root only supplies
     * layout parameters to the inflated row.
     */
    @NonNull
    public static ElementListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ElementListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ElementListViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.element_list_view, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the row is detached and gets no parent layout parameters.
     */
    @NonNull
    public static ElementListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ElementListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ElementListViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.element_list_view, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from element_list_view. The layout id tells the library which
     * binding to build for it.
     */
    @NonNull
    public static ElementListViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ElementListViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ElementListViewBinding)bind(bindingComponent, view, R.layout.element_list_view);
    }
}
