package app.remote.api;

import domain.model.Collection;

import java.util.List;

import coroutines.Continuation;

/**
 * Suspend-style interface; each call resumes the given Continuation or returns its result as
 * Object.
 */
public interface CardApi {
   Object addCards(List cards, Continuation continuation);

   Object addCollection(Collection collection, Continuation continuation);

   Object clearCards(Continuation continuation);

   Object getAllCards(Continuation continuation);

   Object getCard(String cardId, Continuation continuation);

   Object getCardCount(Continuation continuation);

   Object getCardDetails(String cardId, Continuation continuation);

   Object getCardPrices(String cardId, Continuation continuation);

   Object getCollections(Continuation continuation);

   Object removeCards(List cards, Continuation continuation);

   /**
    * The quantity is a long here, while CollectionApi passes quantities as Strings.
    */
   Object setCardQuantity(String cardId, long quantity, Continuation continuation);

   Object updateCollection(Collection collection, Continuation continuation);
}
