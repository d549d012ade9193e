/*
 * Shows a bottom sheet for adding a group of selected cards to several favorite lists at once. The
 * composable remembers a list of pairs, each holding a favorite list and a toggled flag, and
 * builds it from favoriteLists on first composition. Tapping a row either adds every selected card
 * to that row's list copy and marks it toggled, or puts back the list from favoriteLists at the
 * same index. The confirm button passes the first element of every pair to onFavoriteAll, while
 * cancel and the sheet's onEnd both call onDismiss.
 */
package ui.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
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
import domain.model.Card
import domain.model.FavoriteList
import domain.model.FavoriteList.Companion.addCard
import app.res.Res
import app.res.add_to_favorites
import app.res.cancel
import app.res.choose_favorite_lists
import app.res.selected_card_singular
import app.res.selected_cards_plural
import org.jetbrains.compose.resources.stringResource
import ui.base.BottomSheet

/**
 * Callers must keep favoriteLists in a stable order while the sheet is open, because rows restore
 * their list by position in that argument.
 */
@Composable
fun MultiSelectFavoriteBottomSheet(
    selectedCards: List<Card>,
    favoriteLists: List<FavoriteList>,
    onDismiss: () -> Unit,
    onFavoriteAll: (List<FavoriteList>) -> Unit
) {
    // Chooses the heading form: a count of 2 or more uses the plural string, and a count of 0 or 1
    // uses the singular one.
    val selectedCount = selectedCards.size

    // The remember call has no keys, so the pairs are built only once, with every flag false. If a
    // later favoriteLists argument differs, rows keep their old contents, but restoring a row
    // reads from the new argument.
    var updatedFavoriteLists by remember { mutableStateOf(
        favoriteLists.map { it to false }
    )}

    // Ending the sheet and pressing cancel both go through onDismiss, so a caller handles both
    // exits in one place.
    BottomSheet(onEnd = onDismiss) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = if (selectedCount > 1) {
                    // The %X placeholder is replaced with the count. For example, 3 selected cards
                    // puts "3" into the plural string.
                    stringResource(Res.string.selected_cards_plural)
                        .replace("%X", selectedCount.toString())
                } else {
                    stringResource(Res.string.selected_card_singular)
                        .replace("%X", selectedCount.toString())
                },
                modifier = Modifier.padding(start = 40.dp, end = 40.dp),
                color = MaterialTheme.colors.primaryVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2
            )

            Spacer(Modifier.size(16.dp))

            Text(
                text = stringResource(Res.string.choose_favorite_lists),
                modifier = Modifier.padding(start = 40.dp, end = 40.dp),
                color = MaterialTheme.colors.primaryVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 8.dp)
            ) {
                // The row index ties each row to the same position in both the remembered pairs
                // and the favoriteLists argument.
                updatedFavoriteLists.forEachIndexed { index, (favoriteList, isFavorite) ->
                    androidx.compose.material.Card(
                        modifier = Modifier.fillMaxWidth(),
                        backgroundColor = MaterialTheme.colors.onBackground,
                        elevation = 0.dp
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The code builds a new list rather than editing the current
                                    // one, so that assigning it changes the state value and
                                    // schedules recomposition.
                                    val updatedList = updatedFavoriteLists.toMutableList()

                                    if (!isFavorite) {
                                        // Add every selected card to this list
                                        var updatedFavoriteList = favoriteList
                                        // Each selected card is applied in turn, feeding each
                                        // result into the next call. With cards a and b, the list
                                        // becomes addCard(addCard(list, a), b).
                                        selectedCards.forEach {
                                            updatedFavoriteList = updatedFavoriteList.addCard(it)
                                        }

                                        // Setting the flag to true sends the next tap on this row
                                        // into the restore branch.
                                        updatedList[index] = updatedFavoriteList to true
                                    } else {
                                        // Restore the list as it was before selection
                                        updatedList[index] = favoriteLists[index] to false
                                    }
                                    // Writing the state recomposes the sheet, which refreshes this
                                    // row's icon and tint.
                                    updatedFavoriteLists = updatedList
                                }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weight lets the name take all the space the icon does not use.
                            // Long names are cut to a single ellipsized line, so the icon stays at
                            // the row's end.
                            Text(
                                text = favoriteList.name,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 12.dp),
                                color = MaterialTheme.colors.primaryVariant,
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // A filled heart marks a toggled row and an outlined heart marks an
                            // untoggled one. The tint also switches between the surface and
                            // onSurface colors.
                            Icon(
                                imageVector = if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                                contentDescription = "Card Favorite",
                                tint = if (isFavorite) {
                                    MaterialTheme.colors.surface
                                } else {
                                    MaterialTheme.colors.onSurface
                                }
                            )
                        }
                    }
                    Spacer(Modifier.size(12.dp))
                }
            }

            // Two boxes of equal weight, with a 40dp spacer between them, keep the two buttons
            // mirrored around the centre.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.defaultMinSize(minWidth = 120.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) {
                        Text(text = stringResource(Res.string.cancel))
                    }
                }
                Spacer(Modifier.size(40.dp))
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Every list is sent, changed or not, in the original order, so the receiver
                    // gets as many lists as favoriteLists had. This handler does not call
                    // onDismiss.
                    Button(
                        onClick = {
                            val favoritedLists = updatedFavoriteLists.map { it.first }
                            onFavoriteAll(favoritedLists)
                        },
                        modifier = Modifier.defaultMinSize(minWidth = 120.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) {
                        Text(text = stringResource(Res.string.add_to_favorites))
                    }
                }
            }
        }
    }
}
