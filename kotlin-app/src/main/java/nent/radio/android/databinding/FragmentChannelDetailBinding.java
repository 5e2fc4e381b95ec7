/*
 * Declares the views of the channel detail screen and the ChannelDetailViewModel variable they
 * bind to, leaving the binding logic to a subclass. Static inflate and bind methods create an
 * instance for the fragment_channel_detail layout, either by inflating it or by attaching to an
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
import nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel;

public abstract class FragmentChannelDetailBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView channelDetailRecyclerView;

    /**
     * The binding of the included error layout, through which the subclass passes the screen's
     * status.
     */
    @NonNull
    public final ErrorLayoutBinding errorLayout;

    @NonNull
    public final ProgressBar generalProgressBar;

    @NonNull
    public final ConstraintLayout parentContainer;

    @Bindable
    protected ChannelDetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers; the views arrive
     * already located by the subclass constructor.
     */
    protected FragmentChannelDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView channelDetailRecyclerView, ErrorLayoutBinding errorLayout,
        ProgressBar generalProgressBar, ConstraintLayout parentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelDetailRecyclerView = channelDetailRecyclerView;
        this.errorLayout = errorLayout;
        this.generalProgressBar = generalProgressBar;
        this.parentContainer = parentContainer;
    }

    public abstract void setViewModel(@Nullable ChannelDetailViewModel viewModel);

    @Nullable
    public ChannelDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component from DataBindingUtil. When attachToRoot is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static FragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentChannelDetailBinding>inflateInternal(inflater, R.layout.fragment_channel_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static FragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentChannelDetailBinding>inflateInternal(inflater, R.layout.fragment_channel_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_channel_detail, using the default component.
     */
    public static FragmentChannelDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChannelDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChannelDetailBinding)bind(component, view, R.layout.fragment_channel_detail);
    }
}
