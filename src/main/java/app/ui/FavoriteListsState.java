package app.ui;

import app.presentation.StateHolder;

/**
 * Exposes the lists, favorites and selection for the favorites screen.
 */
public interface FavoriteListsState extends StateHolder {
  Ga.f_2 getLists();

  Ga.f_2 getFavorites();

  Ga.f_2 getSelection();
}
