package app.cards;

import app.service.ApiService;

import ga.f_2;

/**
 * fetchSince matches SyncApi's signature exactly.
 */
public interface QuotaApi extends ApiService {
  Object getQuota(f_2 c);
  Object fetchSince(String cursor, long since, f_2 c);
  Object getUsage(f_2 c);
}
