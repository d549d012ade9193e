package app.remote.api;

import java.util.List;

import coroutines.Continuation;

/**
 * Same suspend-style convention: the Continuation comes last and the Object return carries either
 * the result or a suspension marker.
 */
public interface DeckApi {
   Object cloneDeck(String deckId, Continuation continuation);

   Object clearDecks(Continuation continuation);

   Object deleteDeck(String deckId, Continuation continuation);

   Object getDeck(String deckId, Continuation continuation);

   Object getDeckCount(Continuation continuation);

   Object getDeckStats(String deckId, Continuation continuation);

   Object getDecks(Continuation continuation);

   Object updateDeckCards(String deckId, List cards, Continuation continuation);
}
