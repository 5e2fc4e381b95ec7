/*
 * Declares one method taking a CustomToolbar, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.customViews;

public interface CustomToolbar_GeneratedInjector {
  void injectCustomToolbar(CustomToolbar customToolbar);
}
