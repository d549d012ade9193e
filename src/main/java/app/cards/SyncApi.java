package app.cards;

import app.service.ApiService;

import ga.f_2;

/**
 * fetchSince has the same signature as in QuotaApi.
 */
public interface SyncApi extends ApiService {
  Object fetchSince(String cursor, long since, f_2 c);
  Object resolve(String entryId, f_2 c);
  Object pull(f_2 c);
  Object push(f_2 c);
  Object getStatus(f_2 c);
  Object flush(f_2 c);
}
