/*
 * Unchecked exception that pairs a message with an underlying cause.
 */
package app.ui.resources;

public final class ResourceException extends RuntimeException {
   public ResourceException(String message, Throwable cause) {
      super(message, cause);
   }
}
