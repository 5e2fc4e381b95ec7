/*
 * Declares the typed handle for the podcasts grid layout. It holds public final fields for the
 * bound views and the included error layout, a protected bindable PodcastsGridViewModel, and
 * static helpers that inflate the layout or wrap an existing view and return this type.
 * setViewModel is abstract, so a subclass decides how setting the model schedules a rebind.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.classes.ui.viewModels.PodcastsGridViewModel;

public abstract class FragmentPodcastsGridBinding extends ViewDataBinding {

    @NonNull
    public final nent.radio.android.classes.ui.customViews.CustomButtonView allPodcastsButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout allPodcastsButtonContainer;
    @NonNull
    public final nent.radio.android.databinding.ErrorLayoutBinding errorLayout;
    @NonNull
    public final android.widget.ProgressBar generalProgressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout infoLayout;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView podcastsRecyclerView;
    /**
     * Held for getViewModel and assigned by the subclass's setViewModel.
     */
    @Bindable
    protected PodcastsGridViewModel mViewModel;

    /**
     * Stores the views the subclass has already located; _localFieldCount is the number of
     * observable slots that subclass uses.
     */
    protected FragmentPodcastsGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , nent.radio.android.classes.ui.customViews.CustomButtonView allPodcastsButton
        , androidx.constraintlayout.widget.ConstraintLayout allPodcastsButtonContainer
        , nent.radio.android.databinding.ErrorLayoutBinding errorLayout
        , android.widget.ProgressBar generalProgressBar
        , androidx.constraintlayout.widget.ConstraintLayout infoLayout
        , androidx.core.widget.NestedScrollView nestedScrollView
        , androidx.recyclerview.widget.RecyclerView podcastsRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allPodcastsButton = allPodcastsButton;
        this.allPodcastsButtonContainer = allPodcastsButtonContainer;
        this.errorLayout = errorLayout;
        this.generalProgressBar = generalProgressBar;
        this.infoLayout = infoLayout;
        this.nestedScrollView = nestedScrollView;
        this.podcastsRecyclerView = podcastsRecyclerView;
    }

    public abstract void setViewModel(@Nullable PodcastsGridViewModel viewModel);
    @Nullable
    public PodcastsGridViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; the layout is added to root only when attachToRoot is
     * true.
     */
    @NonNull
    public static FragmentPodcastsGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPodcastsGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_podcasts_grid with the given component and returns its binding typed
        // as this class.
        return ViewDataBinding.<FragmentPodcastsGridBinding>inflateInternal(inflater, nent.radio.android.R.layout.fragment_podcasts_grid, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static FragmentPodcastsGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPodcastsGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPodcastsGridBinding>inflateInternal(inflater, nent.radio.android.R.layout.fragment_podcasts_grid, null, false, component);
    }
    /**
     * Wraps a view that already holds the inflated fragment_podcasts_grid layout, using the
     * default component.
     */
    @NonNull
    public static FragmentPodcastsGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPodcastsGridBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the grid layout id, so the binding built for the view is the one for
        // fragment_podcasts_grid.
        return (FragmentPodcastsGridBinding)bind(component, view, nent.radio.android.R.layout.fragment_podcasts_grid);
    }
}
