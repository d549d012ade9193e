/*
 * Draws the settings screen from one `UiState.Content` and turns user actions into callbacks and
 * emissions on a `SettingsState`. `invoke` first checks that the payload is exactly `SettingData`,
 * then lays out the sections in a single scrolling column. Which sections appear depends on
 * `FeatureFlags`, the current game, the platform and the subscription fields of the data. Every
 * list picker goes through the companion's `bind*` helpers. Each writes the shared `list`,
 * `selection` and `onSelected` states and then opens the bottom sheet, so whichever picker was
 * opened last decides what a pick in the sheet changes. Boolean switches are held in
 * caller-supplied `MutableState` flags.
 */
package presentation.scenes.settings

import androidx.compose.material.ModalBottomSheetState as r0_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.presentation.extensions.showBottomSheet
import components.ActionButton
import ui.base.Progress
import components.SettingRow
import components.shouldShowExtraLink
import app.core.FeatureFlags
import app.nav.NavScreen
import app.core.GameType as Game
import app.core.FacebookSignInNative as SecondLoginButton
import app.core.GameState
import app.core.GameState.currentGame
import app.core.GameState.isAdminModeAllowed as isAdmin
import app.core.GameState.versionCode
import app.core.GoogleSignInNative as LoginButton
import platform.Platform
import platform.currentPlatform
import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import utils.UnexpectedDataException
import org.jetbrains.compose.resources.stringResource
import kotlinx.coroutines.CoroutineScope
import logging.ErrorReporter
import app.res.Res
import app.res.about_text
import app.res.about_title
import app.res.account_action
import app.res.account_title
import app.res.buy_currency
import app.res.display_title
import app.res.general_dialog
import app.res.general_extra_dialog
import app.res.general_title
import app.res.general_toggle
import app.res.japan_title
import app.res.language_title
import app.res.lorcana_app
import app.res.lorcana_language_title
import app.res.one_piece_app
import app.res.one_piece_extra_link
import app.res.one_piece_link
import app.res.other_apps_title
import app.res.pokemon_app
import app.res.profile_currency
import app.res.StringResources.sellCurrency as sell_currency
import app.res.sheet_action
import app.res.social_link
import app.res.social_title
import app.res.subscriber_dialog
import app.res.subscription_title
import app.res.world_language
import ui.state.UiState
import theme.accentColor

/**
 * Holds no state of its own. All mutable values come in as `MutableState`s or `SettingsState`, so
 * the same instance can be invoked on every recomposition. `priceRepository` is only ever used as
 * the `CoroutineScope` that `showBottomSheet` is called on. `bottomSheetState` is the sheet that
 * every picker opens. `secondSheetState` is opened only by the first action button. `onTools`
 * defaults to a no-op, so the admin tools row does nothing unless the caller passes a handler.
 */
internal class SettingsScreenContent(
    private val onLogout: () -> Unit,
    private val state: SettingsState,
    private val priceRepository: CoroutineScope,
    private val bottomSheetState: r0_2,
    private val onCardmarket: () -> Unit,
    private val onTcgPlayer: () -> Unit,
    private val onYuyutei: () -> Unit,
    private val onPriceSource: () -> Unit,
    private val onProfile: () -> Unit,
    private val onSettings: () -> Unit,
    private val clipboard: ClipboardManager,
    private val onAdmin: () -> Unit,
    private val onSubscribe: (Any?) -> Unit,
    private val list: MutableState<List<String>>,
    private val selection: MutableState<Int>,
    private val onSelected: MutableState<(String) -> Unit>,
    private val flagA: MutableState<Boolean>,
    private val flagB: MutableState<Boolean>,
    private val flagC: MutableState<Boolean>,
    private val flagD: MutableState<Boolean>,
    private val flagE: MutableState<Boolean>,
    private val secondSheetState: r0_2,
    private val onTools: () -> Unit = {},
) {

    // Renders nothing when the payload has the wrong type, and shows a progress indicator while
    // logging out. Otherwise it composes the full settings column, using `data` as the only source
    // for the displayed values.
    @Composable
    operator fun invoke(uiState: UiState.Content<*>) {
        // `data` is typed loosely on `UiState.Content<*>`, so the concrete class has to be checked
        // at runtime before any field can be read.
        val content = uiState.data
        // Content of any other type is reported and nothing is drawn
        val data: SettingData? =
            if (content != null && SettingData::class.qualifiedName == content::class.qualifiedName) {
                // The check compares fully qualified class names, so only an instance whose
                // runtime class is exactly `SettingData` reaches this cast. A subclass would have
                // a different name and would be reported instead.
                content as SettingData
            } else {
                // The report carries both the expected class and the whole `uiState`, so the
                // mismatch can be diagnosed from the report alone.
                ErrorReporter.report(UnexpectedDataException(SettingData::class, uiState))
                null
            }

        if (data != null) {
            // The logout branch replaces the whole screen. While `logOut` is true, only `Progress`
            // is shown and none of the settings below are composed.
            if (data.logOut) {
                // The effect is keyed on `data.logOut`, so `onLogout` runs once when the flag
                // becomes true. It does not run again on later recompositions while the flag stays
                // true.
                LaunchedEffect(data.logOut) { onLogout() }
                Progress()
            } else {
                // `verticalScroll` with a remembered scroll state keeps the scroll position across
                // recompositions. All sections below are stacked in this one column with 20dp
                // outer padding.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .background(MaterialTheme.colors.background)
                        .padding(20.dp),
                ) {
                    // The premium block only appears when the premium feature is enabled.
                    // Non-subscribers get a clickable promo card, and subscribers get a titled
                    // subscription entry followed by a divider instead.
                    if (data.premiumIsEnable) {
                        if (!data.userIsSubscribe) {
                            // The card is fixed at 110dp high (including 6dp padding), so the
                            // panel inside must fit that height.
                            Surface(
                                modifier = Modifier.fillMaxWidth().height(110.dp).padding(6.dp),
                                shape = RoundedCornerShape(6.dp),
                                color = MaterialTheme.colors.secondary,
                            ) {
                                // Both the surrounding `Box` click and the panel receive
                                // `onAdmin`, so a tap anywhere on the card leads to the same
                                // handler.
                                Box(Modifier.fillMaxSize().clickable(onClick = onAdmin)) {
                                    CurrencyExchangePanel(onAdmin).Content()
                                }
                            }
                            Spacer(Modifier.size(20.dp))
                        } else {
                            // The subscriber branch passes the whole `SettingData` to
                            // `onSubscribe`, which accepts `Any?`.
                            Text(
                                text = stringResource(Res.string.subscription_title).uppercase(),
                                modifier = Modifier.padding(bottom = 16.dp),
                                style = MaterialTheme.typography.subtitle2,
                            )
                            Surface(
                                modifier = Modifier.padding(start = 8.dp).defaultMinSize(minHeight = 35.dp),
                                shape = RoundedCornerShape(4.dp),
                                color = MaterialTheme.colors.onSurface,
                                elevation = 0.dp,
                            ) {
                                Box(Modifier.clickable { onSubscribe(data) })
                            }
                            Divider(
                                modifier = Modifier.padding(28.dp).fillMaxWidth().height(1.dp),
                                color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                            )
                        }
                    }

                    // The account section needs both an anonymous user and Android; on any other
                    // platform, or for a signed-in user, it is skipped entirely.
                    if (data.userIsAnonymous && currentPlatform() == Platform.ANDROID) {
                        Text(
                            text = stringResource(Res.string.account_title).uppercase(),
                            modifier = Modifier.padding(bottom = 16.dp),
                            style = MaterialTheme.typography.subtitle2,
                        )
                        // A successful sign-in emits on `state.languageRefresh` through
                        // `emitWorldLanguageRefresh`.
                        LoginButton(
                            modifier = Modifier.fillMaxWidth(),
                            onAuthSuccess = { emitWorldLanguageRefresh(state) },
                        )
                        // The second sign-in button is an extra option shown below the first,
                        // spaced 8dp apart, only when its flag is on.
                        if (FeatureFlags.isSecondLoginEnabled()) {
                            Spacer(Modifier.size(8.dp))
                            // This callback uses `emitLanguageRefresh`, which emits on the same
                            // `state.languageRefresh` flow as the first button's callback.
                            SecondLoginButton(Modifier.fillMaxWidth(), { emitLanguageRefresh(state) })
                        }
                        Divider(
                            modifier = Modifier.padding(28.dp).fillMaxWidth().height(1.dp),
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                        )
                    }

                    // The general section header is always shown. Everything from here to the next
                    // divider belongs to it, including the subscriber-only price source rows.
                    Text(
                        text = stringResource(Res.string.general_title).uppercase(),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = MaterialTheme.typography.subtitle2,
                    )

                    // The region selector row is built only when region filtering is on. With
                    // French also enabled it shows Global, French and Japan tiles; without it, it
                    // shows All, Global and Japan tiles.
                    if (FeatureFlags.isRegionFilterEnabled()) {
                        // French support chooses between the two layouts. In this branch one enum
                        // value can light up several tiles at once.
                        if (FeatureFlags.isFrenchEnabled()) {
                            Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp)) {
                                // The Global tile counts as active for every value that includes
                                // the global region. For example, with `GLOBAL_JAPAN` both this
                                // tile and the Japan tile are bordered, while the French tile is
                                // dimmed to alpha 0.7.
                                val globalActive = data.selectCountryEnum == FilterCountryEnum.GLOBAL ||
                                    data.selectCountryEnum == FilterCountryEnum.GLOBAL_FRENCH ||
                                    data.selectCountryEnum == FilterCountryEnum.GLOBAL_JAPAN ||
                                    data.selectCountryEnum == FilterCountryEnum.ALL
                                // Every tile uses the same pattern. Weight 1 shares the row width
                                // equally, an inactive tile is dimmed to 70% alpha, and an active
                                // tile gets a 1dp primary-coloured border.
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (globalActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (globalActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    // The tile receives both `state` and `data`, so it can write
                                    // to the state and know the current selection.
                                    GlobalCountryRow(state, data)
                                }
                                // This inner check repeats the condition of the enclosing branch,
                                // so within this branch it is always true and the French tile
                                // always appears.
                                if (FeatureFlags.isFrenchEnabled()) {
                                    Spacer(Modifier.size(10.dp))
                                    // The French tile is active for `FRENCH`, for both
                                    // combinations that include French, and for `ALL`.
                                    val frenchActive = data.selectCountryEnum == FilterCountryEnum.FRENCH ||
                                        data.selectCountryEnum == FilterCountryEnum.GLOBAL_FRENCH ||
                                        data.selectCountryEnum == FilterCountryEnum.FRENCH_JAPAN ||
                                        data.selectCountryEnum == FilterCountryEnum.ALL
                                    Surface(
                                        modifier = Modifier.weight(1f).then(if (frenchActive) Modifier else Modifier.alpha(0.7f)),
                                        shape = RoundedCornerShape(4.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        border = if (frenchActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                        elevation = 0.dp,
                                    ) {
                                        FrenchCountryRow(state, data)
                                    }
                                }
                                Spacer(Modifier.size(10.dp))
                                // The Japan tile is active for `JAPAN`, `GLOBAL_JAPAN`,
                                // `FRENCH_JAPAN` and `ALL`. So `ALL` highlights all three tiles of
                                // this layout.
                                val japanActive = data.selectCountryEnum == FilterCountryEnum.JAPAN ||
                                    data.selectCountryEnum == FilterCountryEnum.GLOBAL_JAPAN ||
                                    data.selectCountryEnum == FilterCountryEnum.FRENCH_JAPAN ||
                                    data.selectCountryEnum == FilterCountryEnum.ALL
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (japanActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (japanActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    JapanCountryRow(state, data)
                                }
                            }
                        } else {
                            // Without French the tiles are mutually exclusive: each is active only
                            // for its own single enum value.
                            Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp)) {
                                // Here `ALL` lights only this first tile. Unlike the French
                                // layout, it does not also highlight Global and Japan.
                                val allActive = data.selectCountryEnum == FilterCountryEnum.ALL
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (allActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (allActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    // This tile gets only `state`, not `data`. Its highlight is
                                    // decided here, not inside it.
                                    CountryFilterColumn(state)
                                }
                                Spacer(Modifier.size(10.dp))
                                // `GLOBAL_FRENCH` or `GLOBAL_JAPAN` would leave every tile in this
                                // layout dimmed, because only exact matches count.
                                val globalActive = data.selectCountryEnum == FilterCountryEnum.GLOBAL
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (globalActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (globalActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    GlobalCountryItem(state).Content()
                                }
                                Spacer(Modifier.size(10.dp))
                                // Matches `JAPAN` only, for the same reason as the Global tile
                                // above.
                                val japanActive = data.selectCountryEnum == FilterCountryEnum.JAPAN
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (japanActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (japanActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    JapanCountryItem(state).Content()
                                }
                            }
                        }
                    }

                    // Tapping opens the shared picker, filled with every currency and preselected
                    // on the current profile currency. A pick is emitted on
                    // `state.profileCurrency`.
                    SettingRow(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                        title = stringResource(Res.string.profile_currency).uppercase(),
                        minHeight = 40.dp,
                        textColor = MaterialTheme.colors.onSurface,
                        accentColor = MaterialTheme.colors.primary,
                        clickable = true,
                        onClick = {
                            bindProfileCurrency(data, priceRepository, bottomSheetState, list, selection, state, onSelected)
                        },
                    ) {
                        // Shows the long form of the currency, which is the same string the picker
                        // lists and later converts back with `longValueToValue`.
                        Text(text = data.profileCurrencyEnum.longValue)
                    }

                    // The collector and player tiles form a two-way switch driven by one Boolean.
                    // When `isPlayerMode` is false, the collector tile is bordered and the player
                    // tile is dimmed; when it is true, the reverse.
                    Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp)) {
                        Surface(
                            modifier = Modifier.weight(1f).then(if (data.isPlayerMode) Modifier.alpha(0.7f) else Modifier),
                            shape = RoundedCornerShape(4.dp),
                            color = MaterialTheme.colors.onSurface,
                            border = if (!data.isPlayerMode) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                            elevation = 0.dp,
                        ) { CollectorToggleItem(state).Content() }
                        Spacer(Modifier.size(10.dp))
                        // The conditions here are the mirror image of the collector tile, so
                        // exactly one of the two is highlighted at any time.
                        Surface(
                            modifier = Modifier.weight(1f).then(if (!data.isPlayerMode) Modifier.alpha(0.7f) else Modifier),
                            shape = RoundedCornerShape(4.dp),
                            color = MaterialTheme.colors.onSurface,
                            border = if (data.isPlayerMode) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                            elevation = 0.dp,
                        ) { PlayerToggleItem(state).Content() }
                    }

                    // The toggles get the `SettingRow` content receiver (`this`), the data and the
                    // state; unlike the two rows below, no local flag is passed.
                    SettingRow(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                        title = stringResource(Res.string.general_toggle).uppercase(),
                        minHeight = 40.dp,
                        textColor = MaterialTheme.colors.onSurface,
                        accentColor = MaterialTheme.colors.primary,
                    ) { CardViewModuleToggles(this, data, state).Content() }

                    SettingRow(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                        title = stringResource(Res.string.general_dialog).uppercase(),
                        minHeight = 40.dp,
                        textColor = MaterialTheme.colors.onSurface,
                        accentColor = MaterialTheme.colors.primary,
                    ) {
                        // `flagA` is a caller-owned `MutableState`, so the switch position inside
                        // survives recomposition of this screen.
                        MissingCardsToggleContent(this, data, state, flagA).Content()
                    }

                    SettingRow(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                        title = stringResource(Res.string.general_extra_dialog).uppercase(),
                        minHeight = 40.dp,
                        textColor = MaterialTheme.colors.onSurface,
                        accentColor = MaterialTheme.colors.primary,
                    ) {
                        // This row has no bottom padding because it is the last general row for
                        // non-subscribers. Subscribers get a 12dp spacer after it instead.
                        CompleteSetToggleContent(this, data, state, flagB).Content()
                    }

                    // Everything in this block is visible only to subscribers, whether or not
                    // premium is enabled.
                    if (data.userIsSubscribe) {
                        Spacer(Modifier.size(12.dp))
                        // With both price-source flags on, a three-way Cardmarket / TCGplayer /
                        // Yuyutei selector is shown. With only the price source flag, there is a
                        // two-way selector. With neither flag, there is no selector, but the
                        // toggle row below is still shown.
                        if (FeatureFlags.isPriceSourceEnabled() && FeatureFlags.isYuyuteiEnabled()) {
                            Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp)) {
                                // Each source tile is active only when `priceSourceEnum` equals
                                // its own value, so at most one tile is bordered.
                                val cardmarketActive = data.priceSourceEnum == PriceSourceEnum.CARDMARKET
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (cardmarketActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (cardmarketActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    CardmarketSourceButton(state).Content()
                                }
                                Spacer(Modifier.size(10.dp))
                                val tcgPlayerActive = data.priceSourceEnum == PriceSourceEnum.TCGPLAYER
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (tcgPlayerActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (tcgPlayerActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    TcgPlayerSourceButton(state).Content()
                                }
                                Spacer(Modifier.size(10.dp))
                                val yuyuteiActive = data.priceSourceEnum == PriceSourceEnum.YUYUTEI
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (yuyuteiActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (yuyuteiActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    YuyuteiSourceButton(state).Content()
                                }
                            }
                        } else if (FeatureFlags.isPriceSourceEnabled()) {
                            // The two-tile layout uses the `*SourceRow` items rather than the
                            // `*SourceButton` items used by the three-tile layout above.
                            Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp)) {
                                val cardmarketActive = data.priceSourceEnum == PriceSourceEnum.CARDMARKET
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (cardmarketActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (cardmarketActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    CardmarketSourceRow(state).Content()
                                }
                                Spacer(Modifier.size(10.dp))
                                val tcgPlayerActive = data.priceSourceEnum == PriceSourceEnum.TCGPLAYER
                                Surface(
                                    modifier = Modifier.weight(1f).then(if (tcgPlayerActive) Modifier else Modifier.alpha(0.7f)),
                                    shape = RoundedCornerShape(4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    border = if (tcgPlayerActive) BorderStroke(1.dp, MaterialTheme.colors.primary) else null,
                                    elevation = 0.dp,
                                ) {
                                    TcgPlayerSourceRow(state).Content()
                                }
                            }
                        }
                        // This row is always shown to subscribers, independent of the price-source
                        // flags.
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                            title = stringResource(Res.string.subscriber_dialog).uppercase(),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                        ) {
                            // `flagC` holds the switch position for this toggle, supplied by the
                            // caller like `flagA` and `flagB`.
                            PriceInListToggleContent(this, data, state, flagC).Content()
                        }
                    }

                    Divider(
                        modifier = Modifier.padding(28.dp).fillMaxWidth().height(1.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                    )

                    // Lorcana gets its own header text for the language section; every other game
                    // uses the generic header.
                    if (currentGame == Game.LORCANA) {
                        Text(
                            text = stringResource(Res.string.lorcana_language_title).uppercase(),
                            modifier = Modifier.padding(bottom = 16.dp),
                            style = MaterialTheme.typography.subtitle2,
                        )
                    } else {
                        Text(
                            text = stringResource(Res.string.language_title).uppercase(),
                            modifier = Modifier.padding(bottom = 16.dp),
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }

                    // One Piece has no world-language row. For it, this section holds only the
                    // currency pickers.
                    if (currentGame != Game.ONE_PIECE) {
                        // Opens the shared picker with the world languages, shown by `value`. The
                        // picked string is emitted unchanged on `state.worldLanguage`.
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                            title = stringResource(Res.string.world_language).uppercase(),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            clickable = true,
                            onClick = {
                                bindWorldLanguage(data, priceRepository, bottomSheetState, list, selection, state, onSelected)
                            },
                        ) {
                            Text(text = data.worldLanguageEnum.value)
                        }
                    }

                    // Buy and sell currencies for the world market each have their own picker,
                    // both listing all currencies. A pick is emitted on `state.worldBuyCurrency`
                    // or `state.worldSellCurrency` respectively.
                    SettingRow(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                        title = stringResource(Res.string.buy_currency).uppercase(),
                        minHeight = 40.dp,
                        textColor = MaterialTheme.colors.onSurface,
                        accentColor = MaterialTheme.colors.primary,
                        clickable = true,
                        onClick = {
                            bindWorldBuyCurrency(data, priceRepository, bottomSheetState, list, selection, state, onSelected)
                        },
                    ) {
                        Text(text = data.worldBuyCurrencyEnum.longValue)
                    }

                    SettingRow(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                        title = stringResource(Res.string.sell_currency).uppercase(),
                        minHeight = 40.dp,
                        textColor = MaterialTheme.colors.onSurface,
                        accentColor = MaterialTheme.colors.primary,
                        clickable = true,
                        onClick = {
                            bindWorldSellCurrency(data, priceRepository, bottomSheetState, list, selection, state, onSelected)
                        },
                    ) {
                        Text(text = data.worldSellCurrencyEnum.longValue)
                    }

                    // The Japan currency section shares the region-filter flag with the region
                    // selector, so the two always appear or disappear together.
                    if (FeatureFlags.isRegionFilterEnabled()) {
                        Divider(
                            modifier = Modifier.padding(28.dp).fillMaxWidth().height(1.dp),
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                        )
                        Text(
                            text = stringResource(Res.string.japan_title).uppercase(),
                            modifier = Modifier.padding(bottom = 16.dp),
                            style = MaterialTheme.typography.subtitle2,
                        )
                        // Same picker pattern as the world rows, but the current value comes from
                        // the Japan fields and the pick is emitted on `state.japanBuyCurrency`.
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                            title = stringResource(Res.string.buy_currency).uppercase(),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            clickable = true,
                            onClick = {
                                bindJapanBuyCurrency(data, priceRepository, bottomSheetState, list, selection, state, onSelected)
                            },
                        ) {
                            Text(text = data.japanBuyCurrencyEnum.longValue)
                        }
                        // A pick from this picker is emitted on `state.japanSellCurrency`.
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                            title = stringResource(Res.string.sell_currency).uppercase(),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            clickable = true,
                            onClick = {
                                bindJapanSellCurrency(data, priceRepository, bottomSheetState, list, selection, state, onSelected)
                            },
                        ) {
                            Text(text = data.japanSellCurrencyEnum.longValue)
                        }
                    }

                    Divider(
                        modifier = Modifier.padding(20.dp).fillMaxWidth().height(1.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                    )
                    Text(
                        text = stringResource(Res.string.display_title).uppercase(),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = MaterialTheme.typography.subtitle2,
                    )
                    // The display switch only writes `flagD`. Nothing in this method saves the
                    // value to `state`.
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp).defaultMinSize(minHeight = 40.dp),
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colors.onSurface,
                        elevation = 0.dp,
                    ) {
                        Switch(checked = flagD.value, onCheckedChange = { flagD.value = it })
                    }

                    // The admin block is rendered only when `isAdmin()` allows it.
                    if (isAdmin()) {
                        // Keyed on `data.isAdminModeEnable`, so `flagE` is reset from the data
                        // each time that field changes. In between, local toggles are free to move
                        // `flagE` ahead of the data.
                        LaunchedEffect(data.isAdminModeEnable) { flagE.value = data.isAdminModeEnable }
                        // Setting `flagE` first makes the switch and the tools row react at once,
                        // before `adminModeState().update(on)` is reflected back through the data.
                        val onAdminMode = { on: Boolean -> flagE.value = on; state.adminModeState().update(on) }
                        // Tapping the row and using the switch both call `onAdminMode`; the row
                        // tap passes the inverse of the current `flagE`.
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 12.dp),
                            title = "ADMIN MODE",
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            onClick = { onAdminMode(!flagE.value) },
                        ) {
                            Switch(checked = flagE.value, onCheckedChange = onAdminMode)
                        }
                        // In admin mode the data tools open from here.
                        if (flagE.value) {
                            // The row title is the `Generator` route string, in upper case;
                            // tapping it calls `onTools`.
                            SettingRow(
                                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 12.dp),
                                title = NavScreen.Generator.route.uppercase(),
                                minHeight = 40.dp,
                                textColor = MaterialTheme.colors.onSurface,
                                accentColor = MaterialTheme.colors.primary,
                                onClick = onTools,
                            ) {}
                        }
                    }

                    Divider(
                        modifier = Modifier.padding(20.dp).fillMaxWidth().height(1.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                    )
                    Text(
                        text = stringResource(Res.string.social_title).uppercase(),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = MaterialTheme.typography.subtitle2,
                    )
                    // The `when` has no `else`, so every game value needs its own branch here. The
                    // chosen handle is appended to the social row title after " - ".
                    val socialHandle = when (currentGame) {
                        Game.LORCANA -> "@sample.one"
                        Game.ONE_PIECE -> "@sample.two"
                        Game.POKEMON -> "@sample.three"
                    }
                    // The social row calls `onCardmarket` when tapped.
                    SettingRow(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                        title = stringResource(Res.string.social_link).uppercase() + " - " + socialHandle,
                        minHeight = 40.dp,
                        textColor = MaterialTheme.colors.onSurface,
                        accentColor = MaterialTheme.colors.primary,
                        onClick = onCardmarket,
                    ) {}

                    // One Piece gets an extra link row that calls `onTcgPlayer`.
                    if (currentGame == Game.ONE_PIECE) {
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 12.dp),
                            title = stringResource(Res.string.one_piece_link).uppercase(),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            onClick = onTcgPlayer,
                        ) {}
                    }

                    // A second One Piece link appears only if `shouldShowExtraLink()` also returns
                    // true; it calls `onYuyutei`.
                    if (currentGame == Game.ONE_PIECE && shouldShowExtraLink()) {
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 12.dp),
                            title = stringResource(Res.string.one_piece_extra_link).uppercase(),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            onClick = onYuyutei,
                        ) {}
                    }

                    Divider(
                        modifier = Modifier.padding(20.dp).fillMaxWidth().height(1.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                    )
                    Text(
                        text = stringResource(Res.string.other_apps_title).uppercase(),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = MaterialTheme.typography.subtitle2,
                    )

                    // Each other-app row is hidden for the game currently running, so a game never
                    // lists itself. This One Piece row calls `onPriceSource`.
                    if (currentGame != Game.ONE_PIECE) {
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                            title = "ONE PIECE - " + stringResource(Res.string.one_piece_app),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            onClick = onPriceSource,
                        ) {}
                    }

                    // The Pokémon row (É written as a Unicode escape) calls `onProfile`, and is
                    // hidden when the current game is Pokémon.
                    if (currentGame != Game.POKEMON) {
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                            title = "POK\u00c9MON - " + stringResource(Res.string.pokemon_app),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            onClick = onProfile,
                        ) {}
                    }

                    // The Lorcana row has an extra Android-only condition, so on other platforms
                    // Lorcana is never listed here. It calls `onSettings`.
                    if (currentGame != Game.LORCANA && currentPlatform() == Platform.ANDROID) {
                        SettingRow(
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 12.dp),
                            title = "LORCANA - " + stringResource(Res.string.lorcana_app),
                            minHeight = 40.dp,
                            textColor = MaterialTheme.colors.onSurface,
                            accentColor = MaterialTheme.colors.primary,
                            onClick = onSettings,
                        ) {}
                    }

                    Divider(
                        modifier = Modifier
                            .padding(start = 28.dp, top = 16.dp, end = 28.dp, bottom = 28.dp)
                            .fillMaxWidth()
                            .height(1.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                    )
                    Text(
                        text = stringResource(Res.string.about_title).uppercase(),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = MaterialTheme.typography.subtitle2,
                    )
                    // As with the social handle, this `when` has no `else`, so each game must map
                    // to its own app-name resource. That name is placed directly in front of the
                    // shared about text.
                    val appName = when (currentGame) {
                        Game.LORCANA -> Res.string.lorcana_app
                        Game.ONE_PIECE -> Res.string.one_piece_app
                        Game.POKEMON -> Res.string.pokemon_app
                    }
                    Text(
                        text = stringResource(appName) + stringResource(Res.string.about_text),
                        modifier = Modifier.padding(start = 8.dp, bottom = 16.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                    )
                    Spacer(Modifier.size(20.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The two action buttons share the row width equally. This one opens
                        // `secondSheetState` through `commitSettings`.
                        ActionButton(
                            Modifier.weight(1f),
                            accentColor,
                            stringResource(Res.string.sheet_action),
                            { commitSettings(priceRepository, secondSheetState) },
                        )
                        Spacer(Modifier.size(24.dp))
                        // The second button emits once on `state.profileRefresh`.
                        ActionButton(
                            Modifier.weight(1f),
                            MaterialTheme.colors.onSurface,
                            stringResource(Res.string.account_action),
                            { emitProfileRefresh(state) },
                        )
                    }
                    Spacer(Modifier.size(20.dp))

                    // Version name and code are right-aligned in 8sp semi-transparent grey, so
                    // they take little space at the bottom of the column.
                    Text(
                        text = GameState.appVersionName + " - " + versionCode(),
                        modifier = Modifier.align(Alignment.End),
                        color = Color.Gray.copy(alpha = 0.5f),
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Light,
                    )
                    // The user id is shown in the same faint style, and a long press copies it to
                    // the clipboard as an `AnnotatedString`.
                    Text(
                        text = data.userId,
                        modifier = Modifier
                            .align(Alignment.End)
                            .pointerInput(data.userId) {
                                // pointerInput is keyed on the user id, so the gesture detector is
                                // restarted only when the id changes, not on every recomposition.
                                detectTapGestures(onLongPress = { clipboard.setText(AnnotatedString(data.userId)) })
                            },
                        color = Color.Gray.copy(alpha = 0.5f),
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Light,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Emits the picked language string as-is. Unlike the currency setters, there is no
         * conversion, because the picker lists `LanguageEnum.value` strings. The return value of
         * `tryEmit` is not used.
         */
        private fun setWorldLanguage(state: SettingsState, value: String) {
            state.worldLanguage.tryEmit(value)
        }

        /**
         * Fills the shared picker state for world language, then opens the sheet. The three writes
         * come before `showBottomSheet`, so the options, preselected index and callback are
         * already in place when it is called.
         */
        private fun bindWorldLanguage(
            data: SettingData,
            priceRepository: CoroutineScope,
            bottomSheetState: r0_2,
            list: MutableState<List<String>>,
            selection: MutableState<Int>,
            state: SettingsState,
            onSelected: MutableState<(String) -> Unit>,
        ) {
            // `allValues` and `displayValues` share the same order, so an index into one is valid
            // for the other.
            val allValues = LanguageEnum.allWorldLanguage()
            val displayValues = allValues.map { it.value }
            setList(list, displayValues)
            // `indexOf` returns -1 when the current language is not among `allWorldLanguage()`,
            // and that -1 is stored in `selection` as-is.
            setIndex(selection, allValues.indexOf(data.worldLanguageEnum))
            // Replacing the callback every time is what binds the next pick to this setting. It
            // overwrites whatever callback the previously opened picker left behind.
            setOnSelected(onSelected) { newValue ->
                setWorldLanguage(state, newValue)
            }
            // The sheet is opened on `priceRepository`, the scope passed in; `bottomSheetState`
            // decides which sheet opens.
            priceRepository.showBottomSheet(bottomSheetState)
        }

        private fun setWorldBuyCurrency(state: SettingsState, value: String) {
            // The picker works with long display strings, so the string is mapped back with
            // `CurrencyEnum.longValueToValue` before it is emitted. For example, a pick of the
            // `longValue` of some currency emits that currency's `value`.
            state.worldBuyCurrency.tryEmit(CurrencyEnum.longValueToValue(value))
        }

        /**
         * Same sequence as `bindWorldLanguage`: list, index, callback, then open. The difference
         * is that it lists every currency by `longValue` and preselects `worldBuyCurrencyEnum`.
         */
        private fun bindWorldBuyCurrency(
            data: SettingData,
            priceRepository: CoroutineScope,
            bottomSheetState: r0_2,
            list: MutableState<List<String>>,
            selection: MutableState<Int>,
            state: SettingsState,
            onSelected: MutableState<(String) -> Unit>,
        ) {
            val allValues = CurrencyEnum.all()
            val displayValues = allValues.map { currency1 ->
                currency1.longValue
            }
            setList(list, displayValues)
            // Gives -1 if `worldBuyCurrencyEnum` is not in `CurrencyEnum.all()`.
            setIndex(selection, allValues.indexOf(data.worldBuyCurrencyEnum))
            setOnSelected(onSelected) { newValue ->
                setWorldBuyCurrency(state, newValue)
            }
            priceRepository.showBottomSheet(bottomSheetState)
        }

        private fun setWorldSellCurrency(state: SettingsState, value: String) {
            state.worldSellCurrency.tryEmit(CurrencyEnum.longValueToValue(value))
        }

        /**
         * Identical to the buy picker except that it preselects `worldSellCurrencyEnum` and routes
         * the pick to `setWorldSellCurrency`.
         */
        private fun bindWorldSellCurrency(
            data: SettingData,
            priceRepository: CoroutineScope,
            bottomSheetState: r0_2,
            list: MutableState<List<String>>,
            selection: MutableState<Int>,
            state: SettingsState,
            onSelected: MutableState<(String) -> Unit>,
        ) {
            val allValues = CurrencyEnum.all()
            val displayValues = allValues.map { currency1 ->
                currency1.longValue
            }
            setList(list, displayValues)
            setIndex(selection, allValues.indexOf(data.worldSellCurrencyEnum))
            setOnSelected(onSelected) { newValue ->
                setWorldSellCurrency(state, newValue)
            }
            priceRepository.showBottomSheet(bottomSheetState)
        }

        /**
         * Used by the second sign-in button; it emits `Unit` on `languageRefresh`, the same flow
         * `emitWorldLanguageRefresh` uses.
         */
        private fun emitLanguageRefresh(state: SettingsState) {
            state.languageRefresh.tryEmit(Unit)
        }

        /**
         * Converts the long label back with `longValueToValue` before emitting on
         * `japanBuyCurrency`.
         */
        private fun setJapanBuyCurrency(state: SettingsState, value: String) {
            state.japanBuyCurrency.tryEmit(CurrencyEnum.longValueToValue(value))
        }

        /**
         * Same picker sequence as the world currency pickers, preselecting `japanBuyCurrencyEnum`
         * and routing the pick to `setJapanBuyCurrency`.
         */
        private fun bindJapanBuyCurrency(
            data: SettingData,
            priceRepository: CoroutineScope,
            bottomSheetState: r0_2,
            list: MutableState<List<String>>,
            selection: MutableState<Int>,
            state: SettingsState,
            onSelected: MutableState<(String) -> Unit>,
        ) {
            val allValues = CurrencyEnum.all()
            val displayValues = allValues.map { currency1 ->
                currency1.longValue
            }
            setList(list, displayValues)
            setIndex(selection, allValues.indexOf(data.japanBuyCurrencyEnum))
            setOnSelected(onSelected) { newValue ->
                setJapanBuyCurrency(state, newValue)
            }
            priceRepository.showBottomSheet(bottomSheetState)
        }

        /**
         * Converts the long label back with `longValueToValue` before emitting on
         * `japanSellCurrency`.
         */
        private fun setJapanSellCurrency(state: SettingsState, value: String) {
            state.japanSellCurrency.tryEmit(CurrencyEnum.longValueToValue(value))
        }

        /**
         * Same picker sequence, preselecting `japanSellCurrencyEnum` and routing the pick to
         * `setJapanSellCurrency`.
         */
        private fun bindJapanSellCurrency(
            data: SettingData,
            priceRepository: CoroutineScope,
            bottomSheetState: r0_2,
            list: MutableState<List<String>>,
            selection: MutableState<Int>,
            state: SettingsState,
            onSelected: MutableState<(String) -> Unit>,
        ) {
            val allValues = CurrencyEnum.all()
            val displayValues = allValues.map { currency1 ->
                currency1.longValue
            }
            setList(list, displayValues)
            setIndex(selection, allValues.indexOf(data.japanSellCurrencyEnum))
            setOnSelected(onSelected) { newValue ->
                setJapanSellCurrency(state, newValue)
            }
            priceRepository.showBottomSheet(bottomSheetState)
        }

        /**
         * Only opens the given sheet. It touches none of `list`, `selection` or `onSelected`, and
         * it emits nothing.
         */
        private fun commitSettings(priceRepository: CoroutineScope, bottomSheetState: r0_2) {
            priceRepository.showBottomSheet(bottomSheetState)
        }

        /**
         * Emits `Unit` on `profileRefresh`; it is called from the second action button.
         */
        private fun emitProfileRefresh(state: SettingsState) {
            state.profileRefresh.tryEmit(Unit)
        }

        /**
         * Like the other currency setters, it converts the long label back to the currency's
         * `value` before emitting.
         */
        private fun setProfileCurrency(state: SettingsState, value: String) {
            state.profileCurrency.tryEmit(CurrencyEnum.longValueToValue(value))
        }

        /**
         * The profile currency picker: all currencies by `longValue`, preselected on
         * `profileCurrencyEnum`, with the pick routed to `setProfileCurrency`.
         */
        private fun bindProfileCurrency(
            data: SettingData,
            priceRepository: CoroutineScope,
            bottomSheetState: r0_2,
            list: MutableState<List<String>>,
            selection: MutableState<Int>,
            state: SettingsState,
            onSelected: MutableState<(String) -> Unit>,
        ) {
            val allValues = CurrencyEnum.all()
            val displayValues = allValues.map { currency1 ->
                currency1.longValue
            }
            setList(list, displayValues)
            setIndex(selection, allValues.indexOf(data.profileCurrencyEnum))
            setOnSelected(onSelected) { newValue ->
                setProfileCurrency(state, newValue)
            }
            priceRepository.showBottomSheet(bottomSheetState)
        }

        /**
         * Replaces the whole option list in one assignment, so `selection` should be set right
         * after it to match the new list.
         */
        private fun setList(list: MutableState<List<String>>, values: List<String>) {
            list.value = values
        }

        private fun setIndex(selection: MutableState<Int>, index: Int) {
            selection.value = index
        }

        /**
         * Stores the callback itself in the state, so the latest assignment wins.
         */
        private fun setOnSelected(onSelected: MutableState<(String) -> Unit>, callback: (String) -> Unit) {
            onSelected.value = callback
        }

        /**
         * Called after a successful sign-in with the first button; it emits `Unit` on
         * `languageRefresh`.
         */
        private fun emitWorldLanguageRefresh(state: SettingsState) {
            state.languageRefresh.tryEmit(Unit)
        }
    }
}
