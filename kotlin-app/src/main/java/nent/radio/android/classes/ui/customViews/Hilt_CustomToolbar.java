/*
 * Hilt base class for CustomToolbar. Each constructor calls inject right after the Toolbar
 * constructor returns. inject builds a ViewComponentManager on first use, casts its component to
 * the toolbar's generated injector, and runs it once.
 */
package nent.radio.android.classes.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CustomToolbar: the view is injected in its constructor, from a view component made
 * under its activity's component (no fragment bindings), so its fields are set before the
 * subclass's own initialisation runs.
 */
public abstract class Hilt_CustomToolbar extends Toolbar implements GeneratedComponentManagerHolder {
  /**
   * No volatile or lock here. The field is filled on the first generatedComponent call, which
   * inject makes during construction.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_CustomToolbar(Context context) {
    super(context);
    // Every constructor path injects, so toolbars built in code and toolbars inflated from XML
    // both get their fields.
    inject();
  }

  Hilt_CustomToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // The view's context has to lead to a Hilt activity, or building the component fails.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // The flag makes the call a no-op after the first injection, so the fields are never replaced.
    if (!injected) {
      injected = true;
      ((CustomToolbar_GeneratedInjector) this.generatedComponent()).injectCustomToolbar(UnsafeCasts.<CustomToolbar>unsafeCast(this));
    }
  }
}
