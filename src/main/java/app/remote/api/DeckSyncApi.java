package app.remote.api;

import domain.model.Deck;

import java.util.List;

import coroutines.Continuation;

/**
 * Suspend-style interface; the Continuation parameter comes last on every method.
 */
public interface DeckSyncApi {
   Object deleteRemoteDeck(String deckId, Continuation continuation);

   Object downloadDeck(Deck deck, Continuation continuation);

   Object fetchRemoteDecks(Continuation continuation);

   Object getDeckSyncState(String deckId, Continuation continuation);

   Object resetDeckSync(Continuation continuation);

   Object syncAllDecks(Continuation continuation);

   /**
    * The timestamp and force flag are forwarded unchanged; how they decide what syncs is left to
    * the implementation.
    */
   Object syncDeck(String deckId, long timestamp, boolean force, Continuation continuation);

   Object syncDecks(List decks, Continuation continuation);

   Object uploadDeck(Deck deck, Continuation continuation);
}
