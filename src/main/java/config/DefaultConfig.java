/*
 * One Config is built at class load from five T_2.h() values and false, and every call returns
 * that same object.
 */
package config;

import ca.T_2;

public abstract class DefaultConfig {
  public static final Config defaultConfig = new ConfigImpl(T_2.h(), T_2.h(), T_2.h(), T_2.h(), T_2.h(), false);

  public static final Config getConfig() {
    return defaultConfig;
  }
}
