package app.cards;

import app.service.ApiService;

import ga.f_2;

/**
 * Message operations with an f_2 as the final argument.
 */
public interface MessageApi extends ApiService {
  Object send(String recipient, f_2 c);
  Object delete(String messageId, f_2 c);
  Object getInbox(f_2 c);
  Object getOutbox(f_2 c);
  Object markRead(String messageId, f_2 c);
}
