/*
 * Declares one method taking a ChannelsGridFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface ChannelsGridFragment_GeneratedInjector {
  void injectChannelsGridFragment(ChannelsGridFragment channelsGridFragment);
}
