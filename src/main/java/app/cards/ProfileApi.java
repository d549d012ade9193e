package app.cards;

import app.service.ApiService;

import ga.f_2;

import java.util.List;

/**
 * Profile operations, each passing an f_2 last.
 */
public interface ProfileApi extends ApiService {
  Object getProfileById(String profileId, f_2 c);
  Object getProfile(f_2 c);
  Object syncProfile(f_2 c);
  Object updateProfiles(List items, f_2 c);
}
