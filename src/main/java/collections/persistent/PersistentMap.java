/*
 * A Map type whose builder turns back into a PersistentMap through build().
 */
package collections.persistent;

public interface PersistentMap extends java.util.Map, sa.a_2 {
  PersistentMapBuilder builder();

  interface PersistentMapBuilder extends java.util.Map, sa.e_2 {
    PersistentMap build();
  }
}
