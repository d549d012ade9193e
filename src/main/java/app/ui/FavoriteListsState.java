/*
 * Extends UiView with three flows: untyped lists, a List of FavoriteList, and a single
 * FavoriteList selection.
 */
package app.ui;

import app.viewmodel.UiView;
import domain.model.FavoriteList;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

public interface FavoriteListsState extends UiView {
  Flow<?> getLists();

  Flow<List<FavoriteList>> getFavorites();

  Flow<FavoriteList> getSelection();
}
