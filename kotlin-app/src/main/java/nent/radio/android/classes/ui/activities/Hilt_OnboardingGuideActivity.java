/*
 * Hilt base class for OnboardingGuideActivity. The constructor registers a context-available
 * listener that calls inject. componentManager lazily builds an ActivityComponentManager under a
 * lock, and inject casts that manager's component to OnboardingGuideActivity's generated injector
 * and runs it one time. View models requested without an explicit factory go through Hilt.
 */
package nent.radio.android.classes.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OnboardingGuideActivity: the activity is injected as soon as its context is available, before
 * onCreate, and its view models come from Hilt's factory.
 */
public abstract class Hilt_OnboardingGuideActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked creation below hands other threads a manager that is fully
   * built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The constructor is package-private, so the subclass has to be declared in this package.
   */
  Hilt_OnboardingGuideActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // ComponentActivity calls this listener from its own onCreate, so injected fields can be read
    // after the subclass's super.onCreate call returns.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * This is an overridable hook. componentManager invokes it at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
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
    // The flag makes repeated calls no-ops, so the fields are injected only once per activity
    // instance.
    if (!injected) {
      injected = true;
      ((OnboardingGuideActivity_GeneratedInjector) this.generatedComponent()).injectOnboardingGuideActivity(UnsafeCasts.<OnboardingGuideActivity>unsafeCast(this));
    }
  }

  /**
   * View models with an injected constructor are found through the component's view model map;
   * any other falls back to the default factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // AndroidX asks for this factory each time a ViewModelProvider is built for the activity
    // without a factory of its own.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
