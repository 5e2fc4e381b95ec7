/*
 * Declares the typed handle for the podcasts list layout. It holds public fields for the progress
 * bar, the recycler view and the included error layout binding, a protected bindable
 * PodcastsListViewModel, and static helpers that inflate fragment_podcasts_list or wrap a view and
 * return this type. setViewModel is abstract, so a subclass supplies it.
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

import nent.radio.android.classes.ui.viewModels.PodcastsListViewModel;

public abstract class FragmentPodcastsListBinding extends ViewDataBinding {

    @NonNull
    public final nent.radio.android.databinding.ErrorLayoutBinding errorLayout;
    @NonNull
    public final android.widget.ProgressBar generalProgressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView podcastsRecyclerView;
    /**
     * Returned by getViewModel and assigned through the subclass's setViewModel.
     */
    @Bindable
    protected PodcastsListViewModel mViewModel;

    /**
     * Keeps the views found by the subclass; _localFieldCount is how many observable slots that
     * subclass uses.
     */
    protected FragmentPodcastsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , nent.radio.android.databinding.ErrorLayoutBinding errorLayout
        , android.widget.ProgressBar generalProgressBar
        , androidx.recyclerview.widget.RecyclerView podcastsRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.generalProgressBar = generalProgressBar;
        this.podcastsRecyclerView = podcastsRecyclerView;
    }

    public abstract void setViewModel(@Nullable PodcastsListViewModel viewModel);
    @Nullable
    public PodcastsListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the default binding component, adding the layout to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static FragmentPodcastsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPodcastsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPodcastsListBinding>inflateInternal(inflater, nent.radio.android.R.layout.fragment_podcasts_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPodcastsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, using the given component.
     */
    @NonNull
    @Deprecated
    public static FragmentPodcastsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPodcastsListBinding>inflateInternal(inflater, nent.radio.android.R.layout.fragment_podcasts_list, null, false, component);
    }
    /**
     * Wraps an already inflated fragment_podcasts_list view, using the default component.
     */
    @NonNull
    public static FragmentPodcastsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPodcastsListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPodcastsListBinding)bind(component, view, nent.radio.android.R.layout.fragment_podcasts_list);
    }
}
