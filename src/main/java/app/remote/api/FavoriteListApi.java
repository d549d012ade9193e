package app.remote.api;

import domain.model.FavoriteList;

import java.util.List;

import coroutines.Continuation;

/**
 * Suspend-style interface; each method returns its result as Object or suspends on the supplied
 * Continuation.
 */
public interface FavoriteListApi {
   Object addFavorite(String listId, String cardId, Continuation continuation);

   Object clearFavorites(Continuation continuation);

   Object createFavoriteList(FavoriteList favoriteList, Continuation continuation);

   Object deleteFavoriteList(String listId, Continuation continuation);

   Object getFavoriteCount(String listId, Continuation continuation);

   Object getFavoriteList(String listId, Continuation continuation);

   Object getFavorites(Continuation continuation);

   Object removeFavorite(String listId, String cardId, Continuation continuation);

   Object saveFavoriteLists(List favoriteLists, Continuation continuation);

   Object setFavoriteVisibility(String listId, boolean visible, Continuation continuation);

   Object updateFavorite(String listId, String cardId, Continuation continuation);

   Object updateFavoriteList(FavoriteList favoriteList, Continuation continuation);
}
