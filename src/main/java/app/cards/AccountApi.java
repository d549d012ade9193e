package app.cards;

import app.service.ApiService;

import ga.f_2;

/**
 * Account operations; each passes an f_2 as its final argument.
 */
public interface AccountApi extends ApiService {
  Object deleteAccount(String password, f_2 c);
  Object getAccount(f_2 c);
  Object login(String credentials, f_2 c);
  Object verifyEmail(String code, f_2 c);
  Object changePassword(String oldPw, String hash, f_2 c);
  Object logout(f_2 c);
}
