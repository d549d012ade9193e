/*
 * Exposes one shared pool, returned by defaultPool, whose allocate hands out fresh 4096-byte
 * arrays.
 */
package app.core.buffer;

public abstract class BufferPools {
   public static final ByteBufferChannel pool = new ByteArrayPool(128) {
      @Override
      public byte[] allocate() {
         return new byte[4096];
      }
   };

   public static final ByteBufferChannel defaultPool() {
      return pool;
   }
}
