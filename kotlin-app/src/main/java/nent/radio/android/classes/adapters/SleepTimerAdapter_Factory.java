/*
 * Supplies SleepTimerAdapter objects to Dagger; the adapter takes no arguments, so create hands
 * out one shared factory.
 */
package nent.radio.android.classes.adapters;

import dagger.internal.Factory;

public final class SleepTimerAdapter_Factory implements Factory<SleepTimerAdapter> {
  @Override
  public SleepTimerAdapter get() {
    return newInstance();
  }

  public static SleepTimerAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SleepTimerAdapter newInstance() {
    return new SleepTimerAdapter();
  }

  /**
   * The JVM creates INSTANCE lazily on the first create call, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final SleepTimerAdapter_Factory INSTANCE = new SleepTimerAdapter_Factory();
  }
}
