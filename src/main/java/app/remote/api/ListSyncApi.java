package app.remote.api;

import java.util.List;

import coroutines.Continuation;

/**
 * Suspend-style interface; lists are passed as raw List, so their element types go unchecked.
 */
public interface ListSyncApi {
   Object deleteSyncList(String listId, String itemId, Continuation continuation);

   Object getSyncList(String listId, Continuation continuation);

   Object getSyncState(Continuation continuation);

   Object mergeLists(String sourceId, String targetId, Continuation continuation);

   Object pullLists(List lists, Continuation continuation);

   Object pushLists(List lists, Continuation continuation);

   Object renameSyncList(String listId, String name, Continuation continuation);

   Object resolveConflicts(List conflicts, Continuation continuation);

   Object syncList(String listId, Continuation continuation);
}
