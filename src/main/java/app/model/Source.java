/*
 * Describes a source: title, name, path, path resolving and SourceProvider settings.
 */
package app.model;

public interface Source {
  SourceProvider getSettings();

  String resolve(String path);

  String getTitle();

  String getName();
  String getPath();
}
