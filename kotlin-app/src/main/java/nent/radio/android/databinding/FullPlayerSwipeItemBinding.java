/*
 * Declares the binding for one item of the full-player swipe layout. It exposes the cover image,
 * the headline, overline and subtitle texts, and the program and stream containers. It also holds
 * three bindable variables: the Element shown, a PlayerViewModel and a MainViewModel. A subclass
 * implements the three setters, while the getters return the protected fields. The static inflate
 * and bind overloads create or attach the concrete binding for R.layout.full_player_swipe_item
 * through the data binding library.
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
import nent.radio.android.classes.ui.viewModels.MainViewModel;
import nent.radio.android.classes.ui.viewModels.PlayerViewModel;

public abstract class FullPlayerSwipeItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView coverImageCardView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final TextView headlineLiveTextView;

    @NonNull
    public final TextView headlineOnDemandTextView;

    @NonNull
    public final TextView overlineTextView;

    @NonNull
    public final ConstraintLayout programInfoContainer;

    @NonNull
    public final LinearLayout streamInfoContainer;

    @NonNull
    public final TextView subtitleTextview;

    @Bindable
    protected Element mInfo;

    /**
     * Protected so that the subclass setter can assign it; getViewModel returns it as stored.
     */
    @Bindable
    protected PlayerViewModel mViewModel;

    /**
     * The second view model is held alongside PlayerViewModel, so both can be referenced from the
     * same item.
     */
    @Bindable
    protected MainViewModel mMainViewModel;

    /**
     * Views arrive in parameter order. Several parameters share the TextView type, so passing two
     * of them in swapped order would still compile but bind the wrong views.
     */
    protected FullPlayerSwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView coverImageCardView, ImageView coverImageView, TextView headlineLiveTextView,
        TextView headlineOnDemandTextView, TextView overlineTextView,
        ConstraintLayout programInfoContainer, LinearLayout streamInfoContainer,
        TextView subtitleTextview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImageCardView = coverImageCardView;
        this.coverImageView = coverImageView;
        this.headlineLiveTextView = headlineLiveTextView;
        this.headlineOnDemandTextView = headlineOnDemandTextView;
        this.overlineTextView = overlineTextView;
        this.programInfoContainer = programInfoContainer;
        this.streamInfoContainer = streamInfoContainer;
        this.subtitleTextview = subtitleTextview;
    }

    /**
     * Implemented by the subclass, which decides how a new Element marks bindings dirty.
     */
    public abstract void setInfo(@Nullable Element info);

    @Nullable
    public Element getInfo() {
        // Returns null until an Element has been assigned.
        return mInfo;
    }

    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

    @Nullable
    public PlayerViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * A subclass implements this to accept the shared MainViewModel.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    @NonNull
    public static FullPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the new view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.full_player_swipe_item through the library, which builds the concrete
        // binding for it.
        return ViewDataBinding.<FullPlayerSwipeItemBinding>inflateInternal(inflater, R.layout.full_player_swipe_item, root, attachToRoot, component);
    }

    @NonNull
    public static FullPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FullPlayerSwipeItemBinding>inflateInternal(inflater, R.layout.full_player_swipe_item, null, false, component);
    }

    @NonNull
    public static FullPlayerSwipeItemBinding bind(@NonNull View view) {
        // view should be the root of an inflated full_player_swipe_item layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullPlayerSwipeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for this layout id on the given view, then casts it to
        // this type.
        return (FullPlayerSwipeItemBinding)bind(component, view, R.layout.full_player_swipe_item);
    }
}
