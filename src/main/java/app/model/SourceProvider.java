/*
 * Exposes an indexed collection of Source objects and its size.
 */
package app.model;

public interface SourceProvider {
  int size();

  Source getSource(int index);
}
