/*
 * Declares the binding for error_layout: the retry button as a final field, the bindable status,
 * and static inflate and bind factories. Every factory reaches ViewDataBinding with
 * R.layout.error_layout, which builds the concrete subclass that implements setStatus. The
 * overloads without a component only fill in DataBindingUtil's default one and defer to the
 * deprecated forms. A caller inflates or binds first, then sets status, and the subclass turns
 * that value into the root's visibility.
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

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Status;
import nent.radio.android.classes.ui.customViews.CustomButtonView;

/**
 * Data binding base for the error layout that the list screens include: a message and a retry
 * button, shown while the bound status is ERROR.
 */
public abstract class ErrorLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CustomButtonView retryButton;

    /**
     * The load status of the including screen; set by the parent binding through setStatus.
     */
    @Bindable
    protected Status mStatus;

    /**
     * Called only by the concrete subclass, which passes the retry button it found when mapping
     * the layout's views. The base stores the button and hands the root and local field count on
     * to ViewDataBinding.
     */
    protected ErrorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomButtonView retryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retryButton = retryButton;
    }

    public abstract void setStatus(@Nullable Status status);

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the four-argument overload, so both forms
        // inflate the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ErrorLayoutBinding>inflateInternal(inflater, R.layout.error_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ErrorLayoutBinding>inflateInternal(inflater, R.layout.error_layout, null, false, component);
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ErrorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the cast succeeds only when view came from
        // error_layout.
        return (ErrorLayoutBinding)bind(component, view, R.layout.error_layout);
    }
}
