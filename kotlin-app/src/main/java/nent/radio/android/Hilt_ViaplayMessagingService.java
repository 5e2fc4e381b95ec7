/*
 * Gives a Firebase messaging service its injected dependencies through a service component manager
 * that is created on first use. onCreate injects first and only then hands over to
 * FirebaseMessagingService. The injected flag stops a second inject call from injecting again.
 */
package nent.radio.android;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ViaplayMessagingService: injected in onCreate, from a service component made under the
 * application's singleton component, before the subclass's own onCreate body runs.
 */
public abstract class Hilt_ViaplayMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked creation in componentManager publishes a fully built manager to
   * any thread.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Checked once without the lock for speed, and again inside it, so two threads that race here
    // still create only one manager.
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
    // The flag is set before the injector call, so later calls return at once.
    if (!injected) {
      injected = true;
      ((ViaplayMessagingService_GeneratedInjector) this.generatedComponent()).injectViaplayMessagingService(UnsafeCasts.<ViaplayMessagingService>unsafeCast(this));
    }
  }
}
