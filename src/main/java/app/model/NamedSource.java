/*
 * Extends Source with joining a folder and leaf, and folder normalizing.
 */
package app.model;

public interface NamedSource extends Source {
  String combine(String folder, String leaf);

  String normalize(String folder);
}
