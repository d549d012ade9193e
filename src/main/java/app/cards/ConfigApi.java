package app.cards;

import app.service.ApiService;

import ga.f_2;

/**
 * Every call takes an f_2 as its last argument.
 */
public interface ConfigApi extends ApiService {
  Object getConfig(f_2 c);
  Object getConfigValue(String key, f_2 c);
  Object getConfigVersion(f_2 c);
}
