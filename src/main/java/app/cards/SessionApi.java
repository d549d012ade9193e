package app.cards;

import app.service.ApiService;

import ga.f_2;

/**
 * Session calls, each with an f_2 as its last argument.
 */
public interface SessionApi extends ApiService {
  Object getSession(f_2 c);
  Object createSession(String credentials, f_2 c);
  Object refresh(f_2 c);
}
