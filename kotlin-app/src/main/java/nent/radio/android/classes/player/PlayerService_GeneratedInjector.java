/*
 * Declares the single hook through which a PlayerService receives its injected dependencies.
 */
package nent.radio.android.classes.player;

public interface PlayerService_GeneratedInjector {
  void injectPlayerService(PlayerService playerService);
}
