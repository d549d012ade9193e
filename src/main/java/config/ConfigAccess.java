/*
 * Forwards to DefaultConfig.getConfig, returning the single Config held in its static field.
 */
package config;

public abstract class ConfigAccess {
  public static final Config getConfig() {
    return  DefaultConfig.getConfig();
  }
}
