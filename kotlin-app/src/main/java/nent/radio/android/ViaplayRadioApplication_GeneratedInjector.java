/*
 * Declares one method that injects a ViaplayRadioApplication; the abstract SingletonC component
 * implements it.
 */
package nent.radio.android;

public interface ViaplayRadioApplication_GeneratedInjector {
  void injectViaplayRadioApplication(ViaplayRadioApplication viaplayRadioApplication);
}
