/*
 * Declares the views of the channels grid screen and the ChannelsGridViewModel variable they bind
 * to, leaving the binding logic to a subclass. The static inflate and bind methods build an
 * instance for the fragment_channels_grid layout, either by inflating it or by attaching to an
 * existing view. All of them go through the ViewDataBinding helpers.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nent.radio.android.R;
import nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel;

public abstract class FragmentChannelsGridBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView channelsRecyclerView;

    /**
     * The binding of the included error layout, through which the subclass shows the screen's
     * status.
     */
    @NonNull
    public final ErrorLayoutBinding errorLayout;

    @NonNull
    public final ProgressBar generalProgressBar;

    @NonNull
    public final ConstraintLayout infoLayout;

    @Bindable
    protected ChannelsGridViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers; the
     * views are passed in already located.
     */
    protected FragmentChannelsGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView channelsRecyclerView, ErrorLayoutBinding errorLayout,
        ProgressBar generalProgressBar, ConstraintLayout infoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelsRecyclerView = channelsRecyclerView;
        this.errorLayout = errorLayout;
        this.generalProgressBar = generalProgressBar;
        this.infoLayout = infoLayout;
    }

    public abstract void setViewModel(@Nullable ChannelsGridViewModel viewModel);

    @Nullable
    public ChannelsGridViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component from DataBindingUtil. When attachToRoot is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static FragmentChannelsGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelsGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentChannelsGridBinding>inflateInternal(inflater, R.layout.fragment_channels_grid, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view.
     */
    @NonNull
    public static FragmentChannelsGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelsGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentChannelsGridBinding>inflateInternal(inflater, R.layout.fragment_channels_grid, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_channels_grid, using the default component.
     */
    public static FragmentChannelsGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChannelsGridBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChannelsGridBinding)bind(component, view, R.layout.fragment_channels_grid);
    }
}
