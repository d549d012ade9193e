/*
 * Shows a dialog where the user adds or removes one card from each of several favorite lists, then
 * saves or discards the edits. The incoming lists are copied into local Compose state when the
 * dialog first composes. Each row tap swaps one entry of that state for a version with the card
 * added or removed, and recomposition redraws that row's heart icon. The caller sees nothing until
 * Save passes the whole edited list to onSetFavoriteList. Cancel calls onDismiss and drops the
 * edits, and the dashed add tile only calls onCreateNewList.
 */
package ui.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.presentation.extensions.dashedBorder
import app.res.Res
import app.res.cancel
import app.res.save
import app.res.select_favorite_list
import domain.model.Card
import domain.model.FavoriteList
import org.jetbrains.compose.resources.stringResource

/**
 * onSetFavoriteList gets a list of the same size and order as favoriteLists. Only the entries the
 * user toggled are replaced, so an untouched dialog hands back the original entries.
 */
@Composable
fun SelectFavoriteListDialog(
    card: Card,
    favoriteLists: List<FavoriteList>,
    onSetFavoriteList: (List<FavoriteList>) -> Unit,
    onCreateNewList: () -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no key, so the state holds its first value for as long as the dialog stays
    // composed. A different favoriteLists passed in on a later recomposition, for example after
    // onCreateNewList, does not replace it.
    var favoriteListsState by remember { mutableStateOf(favoriteLists) }

    DefaultDialog(onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.select_favorite_list),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.size(20.dp))
            // The index is used to write the toggled list back into the same slot. cardIsFavorite
            // is read fresh from the current state on every recomposition.
            favoriteListsState.forEachIndexed { index, list ->
                val cardIsFavorite = list.cardIsFavorite(card.id)
                Surface(Modifier.fillMaxWidth(), elevation = 0.dp, color = MaterialTheme.colors.surface) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                // Toggle the card in the tapped list; changes are only kept locally until confirmed
                                favoriteListsState = favoriteListsState.toMutableList().apply {
                                    // The state is copied and then reassigned, so it gets a new
                                    // list object and Compose recomposes. Mutating the list in
                                    // place would not trigger recomposition. Example: with three
                                    // lists, tapping the second row when the card is not in it
                                    // stores addCard's result at index 1 and leaves indices 0 and
                                    // 2 untouched. Tapping the same row again goes through
                                    // removeCard, because the recomposed row now reads
                                    // cardIsFavorite as true.
                                    this[index] = if (cardIsFavorite) FavoriteList.run { list.removeCard(card) } else FavoriteList.run { list.addCard(card) }
                                }
                            }
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            list.name,
                            Modifier.weight(1f).padding(end = 12.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Membership is shown only by this icon: a filled heart in the primary
                        // color when the card is in the list, and an outlined heart in the
                        // background color when it is not.
                        Icon(
                            imageVector = if (cardIsFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                            contentDescription = "Card Favorite",
                            tint = when (cardIsFavorite) {
                                true -> MaterialTheme.colors.primary
                                else -> MaterialTheme.colors.background
                            }
                        )
                    }
                }
                Spacer(Modifier.size(12.dp))
            }
            // The add tile draws a dashed border inside its 4dp padding. Its click only calls
            // onCreateNewList and leaves the local state unchanged.
            Surface(Modifier.height(40.dp).fillMaxWidth(), elevation = 0.dp, color = MaterialTheme.colors.background.copy(alpha = 0.7f)) {
                Box(
                    modifier = Modifier.fillMaxSize()
                        .clickable { onCreateNewList() }
                        .padding(4.dp)
                        .dashedBorder(MaterialTheme.colors.secondary, RoundedCornerShape(4.dp), 1.5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(imageVector = Icons.Filled.Add, contentDescription = "Add", tint = MaterialTheme.colors.secondary)
                }
            }
            Spacer(Modifier.size(20.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel only calls onDismiss, so the toggles kept in favoriteListsState are
                // discarded.
                Button(
                    onDismiss,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                    contentPadding = ButtonDefaults.ContentPadding,
                ) {
                    Text(text = stringResource(Res.string.cancel), color = MaterialTheme.colors.onSurface)
                }
                Spacer(Modifier.size(40.dp))
                // Save sends the full edited state, unchanged lists included. It does not call
                // onDismiss itself, so closing the dialog afterwards is up to the caller.
                Button(
                    onClick = { onSetFavoriteList(favoriteListsState) },
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                    contentPadding = ButtonDefaults.ContentPadding,
                ) {
                    Text(text = stringResource(Res.string.save), color = MaterialTheme.colors.onSurface)
                }
            }
        }
    }
}
