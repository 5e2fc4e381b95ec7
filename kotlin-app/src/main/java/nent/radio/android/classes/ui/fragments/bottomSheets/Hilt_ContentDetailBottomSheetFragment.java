/*
 * Ties ContentDetailBottomSheetFragment into Hilt on top of BottomSheetDialogFragment. The first
 * attach wraps the host context and injects the fragment once. The component behind both steps
 * comes from a manager that is made on first use and then shared. componentContext,
 * componentManager and the injected flag persist across detach and reattach. View models created
 * through the default factory reach Hilt first, and the bottom sheet's own default factory is the
 * fallback.
 */
package nent.radio.android.classes.ui.fragments.bottomSheets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ContentDetailBottomSheetFragment: the fragment is injected when it attaches, and its context and
 * layout inflater are wrapped so that views inflated in it can reach its component.
 */
public abstract class Hilt_ContentDetailBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ContentDetailBottomSheetFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is allowed only with the activity the current wrapper leads to. A different
    // activity fails the check and does not replace the wrapper.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // With an activity host, androidx routes this call through onAttach(Activity) first. The calls
    // below then find the wrapper built and the flag set, and do nothing.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The wrapper is made from the base context, so its inflater may differ from the one the
      // fragment itself would clone.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured with the wrapper. If set, getContext() keeps returning the wrapper even after the
      // base context becomes null.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Null once the fragment is detached, as for a plain fragment.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // DialogFragment supplies this inflater and, when the fragment shows as a dialog, ties it to
    // the dialog's context. The wrapper below is built around whichever inflater comes back.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: a volatile read avoids the lock once the manager exists. The second
    // null test inside the lock stops a duplicate creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Marked before the injector runs, so re-entry and later attaches cannot inject twice.
      injected = true;
      ((ContentDetailBottomSheetFragment_GeneratedInjector) this.generatedComponent()).injectContentDetailBottomSheetFragment(UnsafeCasts.<ContentDetailBottomSheetFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
