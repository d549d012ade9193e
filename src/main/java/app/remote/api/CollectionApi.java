package app.remote.api;

import java.util.List;

import coroutines.Continuation;

/**
 * Suspend-style interface: each method takes the caller's Continuation last and returns Object,
 * which is either the result or a suspension marker.
 */
public interface CollectionApi {
   /**
    * The quantity travels as a String here, unlike CardApi.setCardQuantity, which takes a long.
    */
   Object addCardToCollection(String collectionId, String cardId, String quantity, Continuation continuation);

   Object addCollections(List collections, Continuation continuation);

   Object clearCollection(String collectionId, Continuation continuation);

   Object copyCollection(String collectionId, String name, Continuation continuation);

   Object createCollection(String name, String description, Continuation continuation);

   Object deleteCards(List cards, Continuation continuation);

   Object deleteCollection(String collectionId, Continuation continuation);

   Object getCollection(String collectionId, Continuation continuation);

   Object getCollectionCards(String collectionId, Continuation continuation);

   Object getCollectionDiff(String collectionId, String otherId, Continuation continuation);

   Object getCollectionSize(String collectionId, Continuation continuation);

   Object getCollectionStats(String collectionId, Continuation continuation);

   Object getCollections(Continuation continuation);

   Object insertCards(List cards, Continuation continuation);

   Object moveCollection(String collectionId, String targetId, Continuation continuation);

   Object removeCardFromCollection(String collectionId, String cardId, Continuation continuation);

   Object removeCollections(List collections, Continuation continuation);

   Object renameCollection(String collectionId, String name, Continuation continuation);

   Object syncCollections(Continuation continuation);

   Object updateCollection(String collectionId, String name, String description, Continuation continuation);

   /**
    * The two flags are passed through as given; their effect is decided by the implementation.
    */
   Object updateCollections(List collections, boolean replace, boolean sync, Continuation continuation);
}
