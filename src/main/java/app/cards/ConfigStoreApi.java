package app.cards;

import app.service.ApiService;

import ga.f_2;

/**
 * Operations that take a key also take an f_2 last.
 */
public interface ConfigStoreApi extends ApiService {
  Object load(f_2 c);
  Object store(String key, f_2 c);
  Object remove(String key, f_2 c);
}
