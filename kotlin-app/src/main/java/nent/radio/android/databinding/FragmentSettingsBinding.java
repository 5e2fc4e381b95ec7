/*
 * Declares the settings layout binding. It holds references to the settings buttons, the section
 * title text views and the version text, plus a bindable SettingsViewModel. A subclass supplies
 * setViewModel. The static inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the data binding library. The library then creates the concrete binding for
 * R.layout.fragment_settings.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.SettingsButtonView;
import nent.radio.android.classes.ui.viewModels.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {

    @NonNull
    public final SettingsButtonView accountButton;

    @NonNull
    public final SettingsButtonView contactButton;

    @NonNull
    public final TextView contactInfoTitleTextview;

    @NonNull
    public final SettingsButtonView cookiesButton;

    @NonNull
    public final TextView generalInfoTitleTextview;

    @NonNull
    public final SettingsButtonView guideButton;

    @NonNull
    public final SettingsButtonView privacyButton;

    @NonNull
    public final SettingsButtonView reportABugButton;

    @NonNull
    public final TextView versionText;

    @Bindable
    protected SettingsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the remaining
     * arguments are the mapped views in parameter order.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SettingsButtonView accountButton, SettingsButtonView contactButton,
        TextView contactInfoTitleTextview, SettingsButtonView cookiesButton,
        TextView generalInfoTitleTextview, SettingsButtonView guideButton,
        SettingsButtonView privacyButton, SettingsButtonView reportABugButton,
        TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountButton = accountButton;
        this.contactButton = contactButton;
        this.contactInfoTitleTextview = contactInfoTitleTextview;
        this.cookiesButton = cookiesButton;
        this.generalInfoTitleTextview = generalInfoTitleTextview;
        this.guideButton = guideButton;
        this.privacyButton = privacyButton;
        this.reportABugButton = reportABugButton;
        this.versionText = versionText;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        // Returns null until a view model has been assigned.
        return mViewModel;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot as false with a non-null root lets the root supply layout
        // parameters without the view being added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root to the hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false for attaching, so the view is never added to a parent
        // here.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        // view should be the root of an inflated fragment_settings layout, because the library
        // binds it against that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the library's general binding result to this type.
        return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
    }
}
