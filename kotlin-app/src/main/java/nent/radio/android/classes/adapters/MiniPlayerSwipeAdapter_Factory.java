/*
 * Supplies MiniPlayerSwipeAdapter objects to Dagger; because the adapter needs no dependencies,
 * create returns a single shared factory.
 */
package nent.radio.android.classes.adapters;

import dagger.internal.Factory;

public final class MiniPlayerSwipeAdapter_Factory implements Factory<MiniPlayerSwipeAdapter> {
  @Override
  public MiniPlayerSwipeAdapter get() {
    return newInstance();
  }

  public static MiniPlayerSwipeAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MiniPlayerSwipeAdapter newInstance() {
    return new MiniPlayerSwipeAdapter();
  }

  /**
   * The JVM initialises INSTANCE on the first access to this holder, which is the first create
   * call, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final MiniPlayerSwipeAdapter_Factory INSTANCE = new MiniPlayerSwipeAdapter_Factory();
  }
}
