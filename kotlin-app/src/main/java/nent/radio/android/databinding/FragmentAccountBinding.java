/*
 * Declares the account screen's binding: nine final view fields and a bindable AccountViewModel.
 * The views are the birthday input and title, the gender radio buttons and title, and the
 * scrolling container. The protected constructor fills the views once from the concrete subclass,
 * so they stay non-null for the binding's life. The static inflate and bind overloads all reach
 * ViewDataBinding with R.layout.fragment_account and cast the result. The concrete subclass
 * implements setViewModel and does the binding work.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nent.radio.android.R;
import nent.radio.android.classes.ui.viewModels.AccountViewModel;

/**
 * Data binding base for the account screen: the gender radio buttons, the birthday field and the
 * bindable AccountViewModel that both are kept in step with.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayout birthdayInputLayout;

    @NonNull
    public final TextInputEditText birthdayTextInputEdittext;

    @NonNull
    public final TextView birthdayTitleTextview;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RadioButton femaleRadioButton;

    @NonNull
    public final TextView genderTitleTextview;

    @NonNull
    public final RadioButton maleRadioButton;

    @NonNull
    public final RadioButton otherRadioButton;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Set through setViewModel; the subclass reads its observable fields when binding.
     */
    @Bindable
    protected AccountViewModel mViewModel;

    /**
     * The local field count goes on to ViewDataBinding, which sizes its table of observed fields
     * from it. The subclass supplies that number along with the views it mapped from the layout.
     */
    protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputLayout birthdayInputLayout, TextInputEditText birthdayTextInputEdittext,
        TextView birthdayTitleTextview, LinearLayout containerLayout,
        RadioButton femaleRadioButton, TextView genderTitleTextview, RadioButton maleRadioButton,
        RadioButton otherRadioButton, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthdayInputLayout = birthdayInputLayout;
        this.birthdayTextInputEdittext = birthdayTextInputEdittext;
        this.birthdayTitleTextview = birthdayTitleTextview;
        this.containerLayout = containerLayout;
        this.femaleRadioButton = femaleRadioButton;
        this.genderTitleTextview = genderTitleTextview;
        this.maleRadioButton = maleRadioButton;
        this.otherRadioButton = otherRadioButton;
        this.scrollView = scrollView;
    }

    /**
     * Abstract so the concrete binding can store the model, mark it dirty and schedule a rebind.
     * getViewModel returns whatever was last stored, which is null before the first call.
     */
    public abstract void setViewModel(@Nullable AccountViewModel viewModel);

    @Nullable
    public AccountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and defers to the four-argument overload,
        // so both forms inflate the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated view is never attached; the caller must add it
        // wherever it belongs.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
    }

    /**
     * Binds a view already inflated from fragment_account, as the fragment does in onViewCreated.
     */
    @NonNull
    public static FragmentAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the cast succeeds only when view came from
        // fragment_account.
        return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
    }
}
