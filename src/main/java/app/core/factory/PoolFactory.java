/*
 * Returns a new Pool on each create call; nothing is cached.
 */
package app.core.factory;

public abstract class PoolFactory {
   public static final Pool create() {
      return new Pool(null, null, 3, null);
   }
}
