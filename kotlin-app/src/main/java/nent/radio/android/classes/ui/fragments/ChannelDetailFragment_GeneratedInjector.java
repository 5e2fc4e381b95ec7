/*
 * Declares one method taking a ChannelDetailFragment, for an implementer to inject its fields.
 */
package nent.radio.android.classes.ui.fragments;

public interface ChannelDetailFragment_GeneratedInjector {
  void injectChannelDetailFragment(ChannelDetailFragment channelDetailFragment);
}
