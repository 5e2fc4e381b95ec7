/*
 * Gives the application subclass its singleton dependency graph. componentManager wraps a supplier
 * that builds the graph with the application itself as the context. generatedComponent fetches the
 * graph through that manager, and hiltInternalInject uses it once to inject the subclass.
 */
package nent.radio.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ViaplayRadioApplication: holds the singleton component, built on first use from the
 * application context, and injects the application before its own onCreate runs.
 */
public abstract class Hilt_ViaplayRadioApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The anonymous supplier only captures this when the field is set up; the builder chain runs
   * later, when get() is called.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerViaplayRadioApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ViaplayRadioApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * The graph is built and the application injected before the subclass's onCreate body, so
   * everything it reads there is already set.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag guards against a second injection if onCreate or this method runs again.
    if (!injected) {
      injected = true;
      // Safe only because ViaplayRadioApplication is the one class that extends this base.
      ((ViaplayRadioApplication_GeneratedInjector) generatedComponent()).injectViaplayRadioApplication(UnsafeCasts.<ViaplayRadioApplication>unsafeCast(this));
    }
  }
}
