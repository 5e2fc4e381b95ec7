/*
 * Declares the view fields and bindable variables for the fragment_player layout, together with
 * static factories that inflate or bind that layout. The constructor only stores the view
 * references handed to it. Assigning the PlayerViewModel and MainViewModel is left to the subclass
 * setters, and the getters return whatever is in the protected fields. Each inflate or bind
 * overload without a component argument passes DataBindingUtil's default component to the overload
 * that takes one. That overload calls the ViewDataBinding helpers with R.layout.fragment_player.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.CustomToolbar;
import nent.radio.android.classes.ui.customViews.IconTextView;
import nent.radio.android.classes.ui.viewModels.MainViewModel;
import nent.radio.android.classes.ui.viewModels.PlayerViewModel;

/**
 * The view fields are public and final, so each reference is fixed once the constructor has run
 * and stays the same for the binding's lifetime.
 */
public abstract class FragmentPlayerBinding extends ViewDataBinding {
    @NonNull
    public final IconTextView backwardButton;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView currentTimeTextView;
    @NonNull
    public final TextView durationTextView;
    @NonNull
    public final ConstraintLayout footerButtonContainer;
    @NonNull
    public final IconTextView forwardButton;
    @NonNull
    public final ViewPager2 fullPlayerViewPager;
    @NonNull
    public final ProgressBar playButtonLoader;
    @NonNull
    public final View playPauseBackgroundView;
    @NonNull
    public final IconTextView playPauseButton;
    @NonNull
    public final FrameLayout playPauseButtonContainer;
    @NonNull
    public final ConstraintLayout playerButtonsContainer;
    @NonNull
    public final ConstraintLayout playerDataContainer;
    @NonNull
    public final MediaRouteButton playerMediaRouteButton;
    @NonNull
    public final SeekBar playerSeekBar;
    @NonNull
    public final ConstraintLayout playerSeekBarContainer;
    @NonNull
    public final IconTextView sleepModeIcon;
    @NonNull
    public final TextView sleepModeTimeText;
    @NonNull
    public final LinearLayout sleepTimerContainer;
    @NonNull
    public final ToggleButton thumbDownButton;
    @NonNull
    public final IconTextView thumbDownIcon;
    @NonNull
    public final ToggleButton thumbUpButton;
    @NonNull
    public final IconTextView thumbUpIcon;
    @NonNull
    public final CustomToolbar toolbar;
    @Bindable
    protected PlayerViewModel mViewModel;
    @Bindable
    protected MainViewModel mMainViewModel;

    protected FragmentPlayerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, IconTextView backwardButton, ConstraintLayout containerLayout,
        TextView currentTimeTextView, TextView durationTextView,
        ConstraintLayout footerButtonContainer, IconTextView forwardButton,
        ViewPager2 fullPlayerViewPager, ProgressBar playButtonLoader, View playPauseBackgroundView,
        IconTextView playPauseButton, FrameLayout playPauseButtonContainer,
        ConstraintLayout playerButtonsContainer, ConstraintLayout playerDataContainer,
        MediaRouteButton playerMediaRouteButton, SeekBar playerSeekBar,
        ConstraintLayout playerSeekBarContainer, IconTextView sleepModeIcon,
        TextView sleepModeTimeText, LinearLayout sleepTimerContainer, ToggleButton thumbDownButton,
        IconTextView thumbDownIcon, ToggleButton thumbUpButton, IconTextView thumbUpIcon,
        CustomToolbar toolbar) {
        // _localFieldCount goes straight to the base class, which uses it to size its table of
        // observed fields. The views that follow are stored exactly as given, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.backwardButton = backwardButton;
        this.containerLayout = containerLayout;
        this.currentTimeTextView = currentTimeTextView;
        this.durationTextView = durationTextView;
        this.footerButtonContainer = footerButtonContainer;
        this.forwardButton = forwardButton;
        this.fullPlayerViewPager = fullPlayerViewPager;
        this.playButtonLoader = playButtonLoader;
        this.playPauseBackgroundView = playPauseBackgroundView;
        this.playPauseButton = playPauseButton;
        this.playPauseButtonContainer = playPauseButtonContainer;
        this.playerButtonsContainer = playerButtonsContainer;
        this.playerDataContainer = playerDataContainer;
        this.playerMediaRouteButton = playerMediaRouteButton;
        this.playerSeekBar = playerSeekBar;
        this.playerSeekBarContainer = playerSeekBarContainer;
        this.sleepModeIcon = sleepModeIcon;
        this.sleepModeTimeText = sleepModeTimeText;
        this.sleepTimerContainer = sleepTimerContainer;
        this.thumbDownButton = thumbDownButton;
        this.thumbDownIcon = thumbDownIcon;
        this.thumbUpButton = thumbUpButton;
        this.thumbUpIcon = thumbUpIcon;
        this.toolbar = toolbar;
    }

    /**
     * Because this class never assigns mViewModel, the value getViewModel returns depends entirely
     * on how the subclass implements this setter.
     */
    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

    @Nullable
    public PlayerViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * As with the view model, getMainViewModel only reflects what the subclass implementation of
     * this setter stores in mMainViewModel.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null. Following
        // LayoutInflater rules, root supplies layout parameters and is attached to only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends at this call or at the parentless one below; they differ
        // only in the parent and attach arguments passed along.
        return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root view is detached and gets no
        // layout parameters from a parent.
        return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
    }
    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View view) {
        // bind wraps a view that has already been inflated instead of inflating a new one, so the
        // view passed in should be the root of fragment_player.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The component comes first here to match the base class bind(Object, View, int)
        // signature. The layout id tells the base class which binding to build for the view.
        return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
    }
}
