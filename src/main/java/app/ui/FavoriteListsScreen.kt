/*
 * Shows the favorite-lists screen driven by a view model's nullable state: a top bar with a swap
 * toggle, a floating add button, and a placeholder with a create prompt when there are no lists.
 * The state flow is collected as Compose state. Two local flags live alongside it, and the swap
 * flag is cleared whenever the view model reports a list change. Create, no-access and message
 * events go back to the caller through callbacks, and the screen itself does no navigation.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Res
import app.res.favorite_lists_create
import app.res.favorite_lists_empty
import kotlinx.coroutines.flow.map
import org.jetbrains.compose.resources.stringResource
import ui.base.CustomButton
import ui.base.MenuIcon
import ui.base.Toolbar
import ui.dialog.CreateFavoriteListDialog
import ui.favorites.FavoriteListList
import ui.favorites.FavoriteListListDrag
import domain.model.FavoriteList
import org.koin.compose.koinInject

@Composable
fun FavoriteListsScreen(
    onOpenFavoriteList: (FavoriteList) -> Unit,
    onEditFavoriteList: (FavoriteList) -> Unit,
    onOpenHome: () -> Unit,
    onNavigateUp: () -> Unit,
    viewModel: FavoriteListsViewModel = koinInject(),
) {
    // The route's handlers: no access opens the paywall, a created list opens its card picker.
    val onNoAccess = onOpenHome
    val onMessage: (String) -> Unit = {}
    // The state stays null until the first value arrives, and the top-bar icon, button and body
    // are each wrapped in let. Until a value arrives, none of those parts renders.
    val uiState: DeckCreateData? by viewModel.uiState.collectAsState()
    // remember keeps these flags across recompositions, but they start over as false whenever the
    // composable leaves and re-enters composition.
    var isSwapped by remember { mutableStateOf(false) }
    var showCreateDialog by remember { mutableStateOf(false) }

    // The effect is keyed on viewModel, so passing a different view model restarts the collection.
    // The map to Unit keeps only the fact that a change happened, and each emission turns the swap
    // toggle back off.
    LaunchedEffect(viewModel) {
        viewModel.listChanges.map { }.collect { isSwapped = false }
    }
    LaunchedEffect(viewModel) {
        viewModel.saved.collect { onEditFavoriteList(it) }
    }
    val onCreateList = { showCreateDialog = true }
    if (showCreateDialog) {
        CreateFavoriteListDialog(
            onCreate = { showCreateDialog = false; viewModel.create(it) },
            onDismiss = { showCreateDialog = false },
        )
    }

    Scaffold(
        topBar = {
            Toolbar(onBack = onNavigateUp, actions = {
                uiState?.let { state ->
                    if (state.isLoaded == true && state.hasAccess == true && state.lists.size > 1) {
                        MenuIcon(
                            Icons.Default.SwapVert,
                            "SwapVert",
                            if (isSwapped) {
                                MaterialTheme.colors.surface
                            } else {
                                MaterialTheme.colors.onSurface
                            },
                        ) {
                            isSwapped = !isSwapped
                        }
                    }
                }
            })
        },
        floatingActionButton = {
            uiState?.let { state ->
                if (state.isLoaded == true) {
                    // The button appears whenever loading is done, even without access. The access
                    // check happens only on click, which either raises the dialog flag or calls
                    // onNoAccess.
                    FloatingActionButton(
                        onClick = {
                            if (state.hasAccess == true) {
                                showCreateDialog = true
                            } else {
                                onNoAccess()
                            }
                        },
                        shape = RoundedCornerShape(10.dp),
                    ) {
                        Icon(Icons.Default.Add, contentDescription = "Create Deck")
                    }
                }
            }
        },
    ) { paddingValues ->
        uiState?.let { state ->
            LaunchedEffect(state.message) {
                // The effect is keyed on the message value, so it fires once per distinct message.
                // The same message arriving again in later states is not reported twice, and the
                // null check skips states that carry no message.
                if (state.message != null) {
                    onMessage(state.message)
                }
            }
            // Only an empty list produces body content here; the placeholder fills a fixed
            // 100dp-high row below the scaffold padding.
            if (state.lists.isEmpty()) {
                Surface(modifier = Modifier.padding(paddingValues)) {
                    // The left column takes all width left over after the narrow vertical label
                    // column on the right.
                    Row(
                        modifier = Modifier
                            .height(100.dp)
                            .fillMaxWidth(),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The free height is split among the spacers by weights 1, 0.3 and 1.
                            // For example, with 40dp free, that gives about 17.4dp above the text,
                            // 5.2dp between text and button row, and 17.4dp below.
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = stringResource(Res.string.favorite_lists_empty).uppercase(),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.weight(0.3f))
                            Row {
                                // rotate turns clockwise, so 240 degrees makes the forward arrow
                                // point up and to the left in a left-to-right layout. AutoMirrored
                                // flips the base arrow in right-to-left layouts.
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                                    contentDescription = "Arrow",
                                    modifier = Modifier
                                        .size(24.dp)
                                        .rotate(240f),
                                    tint = MaterialTheme.colors.primaryVariant,
                                )
                                Spacer(modifier = Modifier.size(10.dp))
                                // This calls onCreateList directly and does not consult hasAccess
                                // the way the floating button does.
                                CustomButton(
                                    modifier = Modifier
                                        .padding(top = 5.dp)
                                        .height(30.dp)
                                        .width(120.dp),
                                    text = stringResource(Res.string.favorite_lists_create),
                                    onClick = { onCreateList() },
                                )
                                // The trailing 34dp spacer widens the row on the right, which
                                // shifts the centered arrow and button group toward the left.
                                Spacer(modifier = Modifier.size(34.dp))
                            }
                            Spacer(modifier = Modifier.weight(1f))
                        }
                        // Vertical "PLUS" label
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(MaterialTheme.colors.surface)
                                .padding(start = 6.dp, top = 12.dp, end = 6.dp, bottom = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The four boxes share one weight each, so the letters split the
                            // column height evenly. 100dp minus 24dp of vertical padding leaves
                            // 76dp, or 19dp per letter.
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "P",
                                    color = MaterialTheme.colors.primary,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "L",
                                    color = MaterialTheme.colors.primary,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "U",
                                    color = MaterialTheme.colors.primary,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "S",
                                    color = MaterialTheme.colors.primary,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                }
            } else if (isSwapped) {
                Surface(modifier = Modifier.padding(paddingValues)) {
                    FavoriteListListDrag(state.lists, onOpenFavoriteList) { viewModel.reorder(it) }
                }
            } else {
                Surface(modifier = Modifier.padding(paddingValues)) {
                    FavoriteListList(state.lists, onItemClick = onOpenFavoriteList)
                }
            }
        }
    }
}
