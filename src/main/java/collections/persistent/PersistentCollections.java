/*
 * Static factories return the map, vector and set types by delegating to accessors on other
 * classes; nothing is cached or built here.
 */
package collections.persistent;

import collections.immutable.l_2;

public abstract class PersistentCollections {
  public static final PersistentMap persistentMap() {
    return m0.d_2.d.a();
  }

  public static final PersistentVector persistentList() {
    return l_2.b();
  }

  public static final PersistentSetType persistentSet() {
    return n0.b_2.e.a();
  }
}
