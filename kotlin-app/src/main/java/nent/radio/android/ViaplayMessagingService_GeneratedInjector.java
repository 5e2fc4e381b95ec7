/*
 * The service base casts its generated component to this type and calls this method once per
 * instance, passing itself.
 */
package nent.radio.android;

/**
 * Entry point through which ViaplayMessagingService receives its injected field; implemented by
 * the service component.
 */
public interface ViaplayMessagingService_GeneratedInjector {
  void injectViaplayMessagingService(ViaplayMessagingService viaplayMessagingService);
}
