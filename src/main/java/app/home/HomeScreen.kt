/*
 * Renders the home menu: a top bar with the app name, an optional premium badge, a sync action and
 * an optional search action, above a grid of navigation tiles. The set of tiles depends on the
 * loaded country filter and on feature flags. HomeScreen creates one HomeStateHolder, binds it to
 * the presenter, then redraws whenever the holder's UiState flow changes. Tapping sync emits the
 * localized title and the French flag on the holder's sync events, and shows a spinner until a
 * Success state carries a snack message. Tiles, StoreInfoRow and PremiumCard only invoke the
 * navigation lambdas passed in by the caller.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sync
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.FeatureFlags
import app.core.UpdateManager
import app.core.showRatingPrompt
import domain.model.enumclass.FilterCountryEnum
import logging.ErrorReporter
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import app.res.Res
import app.res.home_cards
import app.res.home_decks
import app.res.home_favorites
import app.res.home_french
import app.res.home_global
import app.res.home_japan
import app.res.home_my_stats
import app.res.home_premium_button
import app.res.home_premium_title
import app.res.home_search
import app.res.home_settings
import app.res.home_store_info
import app.res.home_title
import app.res.getCardsDrawable as ic_cards
import app.res.getDeckDrawable as ic_decks
import app.res.getFavoritesDrawable as ic_favorites
import app.res.getFrenchDrawable as ic_french
import app.res.getEarthDrawable as ic_global
import app.res.getJapanDrawable as ic_japan
import app.res.getChartBarDrawable as ic_my_stats
import app.res.getSearchDrawable as ic_search
import app.res.getSettingsDrawable as ic_settings
import ui.base.AppName
import ui.base.CustomButton
import ui.base.Error as ErrorText
import ui.base.AppNamePlus as PremiumBadge
import ui.base.Progress
import ui.base.SnackMessage
import ui.base.MenuIcon as ToolbarIcon
import ui.base.isFrench
import ui.state.UiState
import utils.UnexpectedDataException
import ui.state.dismissMessage as clearMessage

/**
 * The presenter defaults to the Koin instance. Every other parameter is a navigation callback,
 * which HomeScreen wires straight to a tile, toolbar icon or card.
 */
@Composable
fun HomeScreen(
    presenter: HomePresenter = koinInject(),
    global: () -> Unit,
    french: () -> Unit,
    japan: () -> Unit,
    favorites: () -> Unit,
    search: () -> Unit,
    decks: () -> Unit,
    myStats: () -> Unit,
    settings: () -> Unit,
    showPaywall: () -> Unit,
    openStore: () -> Unit
) {
    // The title is resolved here because stringResource is composable and cannot be called inside
    // the onClick lambda that sends it with the sync request.
    val home = stringResource(Res.string.home_title)
    val isFrench = isFrench()
    // remember keeps one holder across recompositions, so the presenter's binding and the flow
    // collected below stay on the same instance. Without it, each recomposition would build a
    // fresh holder stuck at Loading.
    val view = remember { HomeStateHolder() }

    // The constant key makes bindView run once while the screen stays in composition. It runs
    // again only if the screen leaves and re-enters composition.
    LaunchedEffect("HomeScreen") {
        presenter.bindView(view)
    }

    // Set true on a sync tap and cleared only when a Success state carries a snack message.
    // Loading, Error, or a Success without a message leaves the spinner in place.
    var isSyncing by remember { mutableStateOf(false) }
    // Written from each valid Success payload. Nothing resets it on Loading or Error, so the badge
    // keeps its last value.
    var showPremiumBadge by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When decks are enabled, the actions slot also holds the search icon and
                        // the title gets 26dp start padding; otherwise it gets 18dp end padding.
                        // IntrinsicSize.Min keeps the column only as tall as the name plus the
                        // badge.
                        Column(
                            modifier = (if (FeatureFlags.isDecksEnabled()) {
                                Modifier.padding(start = 26.dp)
                            } else {
                                Modifier.padding(end = 18.dp)
                            }).height(IntrinsicSize.Min),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            AppName(fontSize = 20.sp)
                            if (showPremiumBadge) {
                                PremiumBadge()
                            }
                        }
                    }
                },
                navigationIcon = {},
                actions = {
                    if (isSyncing) {
                        // The spinner replaces the sync icon, so no second request can be emitted
                        // until isSyncing goes back to false.
                        CircularProgressIndicator(
                            modifier = Modifier.padding(start = 15.dp, end = 15.dp).size(18.dp),
                            color = MaterialTheme.colors.onPrimary,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // The order of these steps matters. The previous snack message is cleared
                        // before the request is emitted, because a stale message still on the
                        // state would set isSyncing back to false on the next recomposition.
                        // tryEmit is used because the click lambda is not a coroutine.
                        ToolbarIcon(Icons.Default.Sync, "Sync", onClick = {
                            isSyncing = true
                            clearMessage(view.stateFlow())
                            view.syncEvents.tryEmit(home to isFrench)
                        })
                    }
                    if (FeatureFlags.isDecksEnabled()) {
                        // The search icon appears here only when decks are enabled; otherwise
                        // search is reached through the tile in the third row.
                        ToolbarIcon(Icons.Default.Search, "Search", onClick = { search() })
                    }
                },
                elevation = 2.dp
            )
        }
    ) { _ ->
        when (val uiState = view.stateFlow().collectAsState().value) {
            is UiState.Loading -> {
                // Shown for the initial state the holder starts with, and for any later Loading
                // value the presenter sets.
                Progress()
            }

            is UiState.Error -> {
                // uiState.isLoading is passed through so ErrorText can reflect a load still in
                // progress.
                ErrorText(uiState.message, uiState.isLoading)
            }

            is UiState.Success -> {
                // The payload is nullable and untyped here, so it is checked before any field is
                // read.
                val rawData = uiState.data
                // Only accept the payload when its runtime class is HomeData, otherwise report it
                val data = if (rawData != null && HomeData::class.qualifiedName == rawData::class.qualifiedName) {
                    // This is an exact-class match on qualified names, so the cast cannot fail. A
                    // subclass of HomeData has a different name and would be reported instead of
                    // cast.
                    rawData as HomeData
                } else {
                    // After reporting, data is null, so no tiles render, though a snack message on
                    // the same state is still shown below.
                    ErrorReporter.report(UnexpectedDataException(HomeData::class, uiState))
                    null
                }
                if (data != null) {
                    if (data.needUpdate) {
                        // Keyed on the payload, so checkForUpdate runs once per payload that is
                        // not equal to the previous one. Recompositions with an equal payload do
                        // not run it again.
                        LaunchedEffect(data) {
                            UpdateManager.checkForUpdate()
                        }
                    }
                    if (data.showRatingPrompt) {
                        LaunchedEffect(data) {
                            showRatingPrompt()
                        }
                    }
                    // Writing state during composition schedules a recomposition, through which
                    // the top bar shows the badge.
                    showPremiumBadge = data.userIsSubscribe
                    // The paywall is visible only when it is enabled and the user is not premium.
                    // For example, paywallEnabled=true with isPremium=true gives false. The value
                    // both shows the PremiumCard and compacts every tile icon.
                    val paywallVisible = data.premiumIsEnable && !data.userIsSubscribe

                    // The tile rows use weight inside this Column, so they share the height left
                    // after the fixed-height store row and premium card.
                    Column(modifier = Modifier.padding(12.dp)) {
                        // The store info row sits above the tiles only when premiumIsEnable is
                        // true, independent of paywallVisible.
                        if (data.premiumIsEnable) {
                            Surface(
                                modifier = Modifier.fillMaxWidth().padding(6.dp),
                                shape = RoundedCornerShape(6.dp),
                                color = MaterialTheme.colors.surface
                            ) {
                                StoreInfoRow(onClick = openStore)
                            }
                        }

                        val country = data.selectCountry
                        // ALL and the three two-country combinations get per-country tiles (else
                        // branch). Any other value enters this branch, where only GLOBAL, FRENCH
                        // and JAPAN render a single Cards tile. A value outside those six renders
                        // no country row.
                        if (country != FilterCountryEnum.ALL && country != FilterCountryEnum.GLOBAL_JAPAN &&
                            country != FilterCountryEnum.GLOBAL_FRENCH && country != FilterCountryEnum.FRENCH_JAPAN
                        ) {
                            if (country == FilterCountryEnum.GLOBAL || country == FilterCountryEnum.FRENCH ||
                                country == FilterCountryEnum.JAPAN
                            ) {
                                // Weight 0.9 makes the single Cards row slightly shorter than the
                                // other rows, which use weight 1.
                                Row(modifier = Modifier.fillMaxWidth().weight(0.9f)) {
                                    HomeButton(
                                        stringResource(Res.string.home_cards),
                                        painterResource(Res.drawable.ic_cards()),
                                        paywallVisible
                                    ) {
                                        // Routes the one Cards tile to the callback that matches
                                        // the selected single country.
                                        when (data.selectCountry) {
                                            FilterCountryEnum.GLOBAL -> global()
                                            FilterCountryEnum.FRENCH -> french()
                                            FilterCountryEnum.JAPAN -> japan()
                                            else -> global()
                                        }
                                    }
                                }
                            }
                        } else {
                            // This row renders one tile per country in the selection. For example,
                            // GLOBAL_FRENCH gives Global and French, FRENCH_JAPAN gives French and
                            // Japan, and ALL gives Global and Japan, plus French when its flag is
                            // on.
                            Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                                if (country == FilterCountryEnum.ALL || country == FilterCountryEnum.GLOBAL_JAPAN ||
                                    country == FilterCountryEnum.GLOBAL_FRENCH
                                ) {
                                    HomeButton(
                                        stringResource(Res.string.home_global),
                                        painterResource(Res.drawable.ic_global()),
                                        paywallVisible,
                                        global
                                    )
                                }
                                // && binds tighter than ||, so the French feature flag only gates
                                // the ALL case. GLOBAL_FRENCH and FRENCH_JAPAN always show the
                                // French tile.
                                if (country == FilterCountryEnum.ALL && FeatureFlags.isFrenchEnabled() ||
                                    country == FilterCountryEnum.GLOBAL_FRENCH || country == FilterCountryEnum.FRENCH_JAPAN
                                ) {
                                    HomeButton(
                                        stringResource(Res.string.home_french),
                                        painterResource(Res.drawable.ic_french()),
                                        paywallVisible,
                                        french
                                    )
                                }
                                // Japan is shown for ALL, GLOBAL_JAPAN and FRENCH_JAPAN, and never
                                // depends on a flag.
                                if (country == FilterCountryEnum.ALL || country == FilterCountryEnum.GLOBAL_JAPAN ||
                                    country == FilterCountryEnum.FRENCH_JAPAN
                                ) {
                                    HomeButton(
                                        stringResource(Res.string.home_japan),
                                        painterResource(Res.drawable.ic_japan()),
                                        paywallVisible,
                                        japan
                                    )
                                }
                            }
                        }

                        // This row is always present. Favorites and stats each take half the
                        // width.
                        Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                            HomeButton(
                                stringResource(Res.string.home_favorites),
                                painterResource(Res.drawable.ic_favorites()),
                                paywallVisible,
                                favorites
                            )
                            HomeButton(
                                stringResource(Res.string.home_my_stats),
                                painterResource(Res.drawable.ic_my_stats()),
                                paywallVisible,
                                myStats
                            )
                        }

                        // The decks flag swaps the left tile of this row between Decks and Search,
                        // mirroring the top-bar search icon.
                        Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                            if (FeatureFlags.isDecksEnabled()) {
                                HomeButton(
                                    stringResource(Res.string.home_decks),
                                    painterResource(Res.drawable.ic_decks()),
                                    paywallVisible,
                                    decks
                                )
                            } else {
                                HomeButton(
                                    stringResource(Res.string.home_search),
                                    painterResource(Res.drawable.ic_search()),
                                    paywallVisible,
                                    search
                                )
                            }
                            HomeButton(
                                stringResource(Res.string.home_settings),
                                painterResource(Res.drawable.ic_settings()),
                                paywallVisible,
                                settings
                            )
                        }

                        if (paywallVisible) {
                            // The card has a fixed 110dp height, so it is laid out before the
                            // weighted rows split what remains.
                            Surface(
                                modifier = Modifier.fillMaxWidth().height(110.dp).padding(6.dp),
                                shape = RoundedCornerShape(6.dp),
                                color = MaterialTheme.colors.surface
                            ) {
                                PremiumCard(onClick = showPaywall)
                            }
                        }
                    }
                }

                // Read from the state itself rather than the payload, so the message shows even
                // when the payload failed the class check.
                val message = uiState.snackMessage
                if (message != null) {
                    // The guard skips writing state when the flag is already false, so a message
                    // shown outside a sync causes no extra state write.
                    if (isSyncing) {
                        isSyncing = false
                    }
                    // Dismissing removes the message from the shared state flow, which also stops
                    // this branch from resetting isSyncing again.
                    SnackMessage(message, onDismiss = { clearMessage(view.stateFlow()) })
                }
            }
        }
    }
}

/**
 * The whole row is one click target. The text takes weight 1f and is ellipsized to one line, so
 * the chevron always stays at the right edge.
 */
@Composable
private fun StoreInfoRow(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Default.Info, "Info", modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            stringResource(Res.string.home_store_info),
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Icon(Icons.Default.ChevronRight, "ChevronRight")
    }
}

/**
 * A centred column holds the title and button, and a 20dp coloured strip on the right spells PLUS
 * vertically. The 20dp spacer on the left balances that strip.
 */
@Composable
private fun PremiumCard(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(20.dp))
        Column(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weights 1, 0.3 and 1 centre the title-and-button block vertically, with a small gap
            // between the two.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                stringResource(Res.string.home_premium_title).uppercase(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(0.3f))
            Row {
                // Rotating the back arrow by 240 degrees turns it into a diagonal pointer next to
                // the button.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    "Arrow",
                    modifier = Modifier.size(24.dp).rotate(240f),
                    tint = MaterialTheme.colors.primary
                )
                Spacer(modifier = Modifier.size(10.dp))
                CustomButton(
                    modifier = Modifier.padding(top = 5.dp).height(30.dp).width(120.dp),
                    text = stringResource(Res.string.home_premium_button),
                    onClick = onClick
                )
                // The 34dp trailing spacer offsets the arrow and its 10dp gap, keeping the button
                // near the horizontal centre.
                Spacer(modifier = Modifier.size(34.dp))
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        Column(
            modifier = Modifier.fillMaxHeight().width(20.dp).background(MaterialTheme.colors.secondary),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Two spacers plus four letter boxes, all weight 1, give each letter one sixth of the
            // strip height.
            Spacer(modifier = Modifier.weight(1f))
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text("P", color = MaterialTheme.colors.onSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text("L", color = MaterialTheme.colors.onSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text("U", color = MaterialTheme.colors.onSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text("S", color = MaterialTheme.colors.onSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * A RowScope extension, so weight(1f) is available and the tiles in a row split its width equally:
 * two tiles get half each, three get a third each. When compact is true, the icon is lifted by
 * 15dp of bottom padding. A null onClick makes taps do nothing.
 */
@Composable
private fun RowScope.HomeButton(
    title: String,
    icon: Painter,
    compact: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    Surface(
        modifier = Modifier.padding(6.dp).fillMaxSize().weight(1f),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colors.surface
    ) {
        // clickable is applied before padding, so the padded area around the content also responds
        // to taps.
        Box(
            modifier = Modifier.clickable { onClick?.invoke() }.padding(15.dp).fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The title is pinned to the bottom while the icon stays centred, so long titles do
            // not move the icon.
            Text(
                title,
                modifier = Modifier.align(Alignment.BottomCenter),
                style = MaterialTheme.typography.subtitle1
            )
            Image(
                painter = icon,
                contentDescription = title,
                modifier = (if (compact) Modifier.padding(bottom = 15.dp) else Modifier)
                    .size(50.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
            )
        }
    }
}
