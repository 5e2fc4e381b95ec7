/*
 * Hilt base class that gives SleepModeService its injected fields. componentManager lazily builds
 * a ServiceComponentManager, generatedComponent exposes that manager's component, and inject casts
 * the component to SleepModeService's generated injector and runs it once.
 */
package nent.radio.android.classes.player;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SleepModeService: injected in onCreate, from a service component made under the
 * application's singleton component, before the subclass's own onCreate body runs.
 */
public abstract class Hilt_SleepModeService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked creation below hands other threads a manager that is fully
   * built.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // inject is called ahead of Service.onCreate, so the fields are set before any of the
    // framework's onCreate work.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * This is an overridable hook. componentManager calls it at most once per service.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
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
    // The flag makes any second inject call do nothing, so the injected fields keep their first
    // values.
    if (!injected) {
      injected = true;
      ((SleepModeService_GeneratedInjector) this.generatedComponent()).injectSleepModeService(UnsafeCasts.<SleepModeService>unsafeCast(this));
    }
  }
}
