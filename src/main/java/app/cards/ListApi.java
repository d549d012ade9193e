package app.cards;

import app.service.ApiService;

import ga.f_2;

import java.util.List;

/**
 * List queries and updates, each given an f_2 last.
 */
public interface ListApi extends ApiService {
  Object getList(String listId, f_2 c);
  Object getLists(f_2 c);
  Object updateLists(List items, f_2 c);
}
