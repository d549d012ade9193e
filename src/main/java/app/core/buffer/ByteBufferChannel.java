package app.core.buffer;

public interface ByteBufferChannel extends AutoCloseable {
   void dispose();

   Object read();

   void write(Object value);

   /**
    * Closing routes to dispose(), so a channel closed this way frees all it holds.
    */
   public abstract static class ChannelCloser {
      // Default close behaviour: releases everything the channel holds.
      public static void close(ByteBufferChannel channel) {
         channel.dispose();
      }
   }
}
