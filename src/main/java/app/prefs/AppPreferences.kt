/*
 * Stores and reads user settings through an AppSettings key-value store, pairing each setting with
 * a private key constant and a default value in the companion object. Booleans pass straight
 * through putBoolean and getBoolean. Enum settings are saved as their value string and converted
 * back on read. Timestamps are kept as strings in the "MM-dd-yyyy HH:mm" pattern and parsed when
 * read. Some getters and defaults consult the shared GameState, so the platform, game type and
 * admin permission at the time of the call decide which key is used, which default applies, or
 * whether a stored flag is honoured.
 */
package app.prefs

import app.cards.util.formatDateTime
import app.cards.util.parseDateTime
import kotlinx.datetime.LocalDateTime as DateTime
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import app.core.GameState
import app.core.GameType
import platform.Platform
import settings.AppSettings

/**
 * App Preferences
 *
 * App settings helper backed by a key-value store.
 */
class AppPreferences(private val settings: AppSettings) {

    /**
     * Set profile card view module
     */
    fun setProfileCardViewModule(value: Boolean) {
        // The matching getter returns defaultProfileCardViewModule, which is true, until this has
        // been called once.
        this.settings.putBoolean(prefProfileCardViewModule, value)
    }

    /**
     * Get profile card view module
     */
    fun getProfileCardViewModule() = this.settings.getBoolean(prefProfileCardViewModule, defaultProfileCardViewModule)

    /**
     * Set last updated categories
     */
    fun setCategoriesLastUpdate(value: String?) {
        // The string is stored as given, with no reformatting, so callers must pass it in the
        // "MM-dd-yyyy HH:mm" pattern that the getter parses. The getter uses
        // defaultCollectionsLastUpdate and the price-download pattern, and that default has the
        // same text as the price default.
        when (value) {
            // The key is removed rather than an empty value being stored, so the next read parses
            // the default timestamp string instead.
            null -> this.settings.remove(prefCategoriesLastUpdate)
            else -> this.settings.putString(prefCategoriesLastUpdate, value)
        }
    }

    /**
     * Get last updated categories
     */
    fun getCategoriesLastUpdate() = this.settings.getString(prefCategoriesLastUpdate, defaultCollectionsLastUpdate).parseDateTime(defaultPriceDownloadLastUpdateFormat)

    /**
     * Set last updated collections
     */
    fun setCollectionsLastUpdate(value: String?) {
        // Both branches go through getCollectionsPreferenceKey, and so does the getter. Reads and
        // writes therefore use the same key on each platform, and on Android the value lands under
        // the "_v2" key while the plain key is left untouched.
        when (value) {
            // As with categories, null clears the entry. Any non-null string must match the
            // pattern the getter parses with.
            null -> this.settings.remove(this.getCollectionsPreferenceKey())
            else -> this.settings.putString(this.getCollectionsPreferenceKey(), value)
        }
    }

    /**
     * Get last updated collections
     */
    fun getCollectionsLastUpdate() = this.settings.getString(this.getCollectionsPreferenceKey(), defaultCollectionsLastUpdate).parseDateTime(defaultPriceDownloadLastUpdateFormat)

    /**
     * Set complete set indicator
     */
    fun setCompleteSetIndicator(value: Boolean) {
        // When the key is unset, the getter returns defaultCompleteSetIndicator, which is false.
        this.settings.putBoolean(prefCompleteSetIndicator, value)
    }

    /**
     * Get complete set indicator
     */
    fun getCompleteSetIndicator() = this.settings.getBoolean(prefCompleteSetIndicator, defaultCompleteSetIndicator)

    /**
     * Set japan buy currency
     */
    fun setJapanBuyCurrency(anEnum: CurrencyEnum) {
        // Stores the enum's value string. getJapanBuyCurrency passes the stored string, or EUR's
        // value when the key is absent, through CurrencyEnum.toCurrencyEnum.
        this.settings.putString(prefJapanBuyCurrency, anEnum.value)
    }

    /**
     * Get japan buy currency
     */
    fun getJapanBuyCurrency() = CurrencyEnum.toCurrencyEnum(this.settings.getString(prefJapanBuyCurrency, defaultJapanBuyCurrency.value))

    /**
     * Set japan sell currency
     */
    fun setJapanSellCurrency(anEnum: CurrencyEnum) {
        // Uses the same string round trip as the buy currency, and an absent key reads as EUR.
        this.settings.putString(prefJapanSellCurrency, anEnum.value)
    }

    /**
     * Get japan sell currency
     */
    fun getJapanSellCurrency() = CurrencyEnum.toCurrencyEnum(this.settings.getString(prefJapanSellCurrency, defaultJapanSellCurrency.value))

    /**
     * Set japan serie order
     */
    fun setJapanSerieOrderAsc(value: Boolean) {
        // When this key is unset, the getter's default depends on GameState.gameType at the moment
        // of the read: false for POKEMON and true for any other type.
        this.settings.putBoolean(prefJapanSerieOrderAsc, value)
    }

    /**
     * Get japan serie order
     */
    fun getJapanSerieOrderAsc() = this.settings.getBoolean(prefJapanSerieOrderAsc, defaultJapanSerieOrderAsc)

    /**
     * Set player mode
     */
    fun setPlayerMode(value: Boolean) {
        // Reads as false until this has been called with true.
        this.settings.putBoolean(prefPlayerMode, value)
    }

    /**
     * Get player mode
     */
    fun getPlayerMode() = this.settings.getBoolean(prefPlayerMode, defaultPlayerMode)

    /**
     * Get collections preference key, suffixed with "_v2" on Android
     */
    fun getCollectionsPreferenceKey(): String {
        // The key is recomputed on every call from GameState.platform. For example, ANDROID gives
        // "pref_collections_last_update_v2", and any other platform gives
        // "pref_collections_last_update".
        return when (GameState.platform) {
            // On Android, a value saved under the plain key is not read here, so the getter
            // returns the default until a new value is written under this key.
            Platform.ANDROID -> "${prefCollectionsLastUpdate}_v2"
            else -> prefCollectionsLastUpdate
        }
    }

    /**
     * Set price download last update
     */
    fun setPriceDownloadLastUpdate(value: DateTime?) {
        // Unlike the string setters, this formats the DateTime itself using the pattern the getter
        // parses. Because the pattern ends at minutes, any seconds are not kept.
        when (value) {
            // After removal, getPriceDownloadLastUpdate parses defaultPriceDownloadLastUpdate
            // instead.
            null -> this.settings.remove(prefPriceDownloadLastUpdate)
            else -> this.settings.putString(prefPriceDownloadLastUpdate, value.formatDateTime(defaultPriceDownloadLastUpdateFormat))
        }
    }

    /**
     * Get price download last update
     */
    fun getPriceDownloadLastUpdate() = this.settings.getString(prefPriceDownloadLastUpdate, defaultPriceDownloadLastUpdate).parseDateTime(defaultPriceDownloadLastUpdateFormat)

    /**
     * Set need force update price V03
     */
    fun setNeedForceUpdatePriceV03(value: Boolean) {
        // The default is true, so the getter reports true until this is called with false.
        this.settings.putBoolean(prefNeedForceUpdatePriceV03, value)
    }

    /**
     * Get need force update price V03
     */
    fun getNeedForceUpdatePriceV03() = this.settings.getBoolean(prefNeedForceUpdatePriceV03, defaultNeedForceUpdatePriceV03)

    /**
     * Set need force update database V09
     */
    fun setNeedForceUpdateDbV09(value: Boolean) {
        // Same as the price flag: the getter reports true until this is called with false.
        this.settings.putBoolean(prefNeedForceUpdateDbV09, value)
    }

    /**
     * Get need force update database V09
     */
    fun getNeedForceUpdateDbV09() = this.settings.getBoolean(prefNeedForceUpdateDbV09, defaultNeedForceUpdateDbV09)

    /**
     * Set price in list
     */
    fun setPriceInList(value: Boolean) {
        // When unset, the getter returns true.
        this.settings.putBoolean(prefPriceInList, value)
    }

    /**
     * Get price in list
     */
    fun getPriceInList() = this.settings.getBoolean(prefPriceInList, defaultPriceInList)

    /**
     * Set price source
     */
    fun setPriceSource(priceSourceEnum: PriceSourceEnum) {
        // Stores the value string. An absent key reads back as CARDMARKET through
        // PriceSourceEnum.toEnum.
        this.settings.putString(prefPriceSource, priceSourceEnum.value)
    }

    /**
     * Get price source
     */
    fun getPriceSource() = PriceSourceEnum.toEnum(this.settings.getString(prefPriceSource, defaultPriceSource.value))

    /**
     * Set profile currency
     */
    fun setProfileCurrency(currencyEnum: CurrencyEnum) {
        // An absent key reads as EUR through CurrencyEnum.toCurrencyEnum.
        this.settings.putString(prefProfileCurrency, currencyEnum.value)
    }

    /**
     * Get profile currency
     */
    fun getProfileCurrency() = CurrencyEnum.toCurrencyEnum(this.settings.getString(prefProfileCurrency, defaultProfileCurrency.value))

    /**
     * Set review ask
     */
    fun setReviewAsk(value: Boolean) {
        // Reads as false until this has been set.
        this.settings.putBoolean(prefReviewAsk, value)
    }

    /**
     * Get review ask
     */
    fun getReviewAsk() = this.settings.getBoolean(prefReviewAsk, defaultReviewAsk)

    /**
     * Set select country
     */
    fun setSelectCountry(countryEnum: FilterCountryEnum) {
        // Stores the value string. An absent key reads back as FilterCountryEnum.ALL.
        this.settings.putString(prefSelectCountry, countryEnum.value)
    }

    /**
     * Get select country
     */
    fun getSelectCountry() = FilterCountryEnum.toEnum(this.settings.getString(prefSelectCountry, defaultSelectCountry.value))

    /**
     * Set profile serie view module
     */
    fun setProfileSerieViewModule(value: Boolean) {
        // When unset, the getter returns true.
        this.settings.putBoolean(prefProfileSerieViewModule, value)
    }

    /**
     * Get profile serie view module
     */
    fun getProfileSerieViewModule() = this.settings.getBoolean(prefProfileSerieViewModule, defaultProfileSerieViewModule)

    /**
     * Get admin mode enable
     */
    fun getAdminModeEnable(): Boolean {
        // The stored flag is always read, but it is returned only when
        // GameState.isAdminModeAllowed() is true. Otherwise the result is false, whatever was
        // saved.
        val adminModeEnable = this.settings.getBoolean(prefAdminModeEnable, defaultAdminModeEnable)
        // For example, a stored true with admin mode not allowed yields false. The stored true
        // stays in place and is returned again once admin mode is allowed.
        return when (GameState.isAdminModeAllowed()) {
            true -> adminModeEnable
            else -> false
        }
    }

    /**
     * Set admin mode enable
     */
    fun setAdminModeEnable(value: Boolean) {
        // Writes without checking any permission; the check happens only on read, in
        // getAdminModeEnable.
        this.settings.putBoolean(prefAdminModeEnable, value)
    }

    /**
     * Set tracking enable
     */
    fun setTrackingEnable(value: Boolean) {
        // The default is true, so the getter reports tracking as enabled until this is called with
        // false.
        this.settings.putBoolean(prefTrackingEnable, value)
    }

    /**
     * Get tracking enable
     */
    fun getTrackingEnable() = this.settings.getBoolean(prefTrackingEnable, defaultTrackingEnabled)

    /**
     * Set visibility missing cards
     */
    fun setVisibilityMissingCards(value: Boolean) {
        // When unset, the getter returns false.
        this.settings.putBoolean(prefVisibilityMissingCards, value)
    }

    /**
     * Get visibility missing cards
     */
    fun getVisibilityMissingCards() = this.settings.getBoolean(prefVisibilityMissingCards, defaultVisibilityMissingCards)

    /**
     * Set world buy currency
     */
    fun setWorldBuyCurrency(anEnum: CurrencyEnum) {
        // An absent key reads as EUR.
        this.settings.putString(prefWorldBuyCurrency, anEnum.value)
    }

    /**
     * Get world buy currency
     */
    fun getWorldBuyCurrency() = CurrencyEnum.toCurrencyEnum(this.settings.getString(prefWorldBuyCurrency, defaultWorldBuyCurrency.value))

    /**
     * Set world language
     */
    fun setWorldLanguage(enum: LanguageEnum) {
        // Stores the value string. An absent key reads back as LanguageEnum.EN through
        // toLanguageEnum.
        this.settings.putString(prefWorldLanguage, enum.value)
    }

    /**
     * Get world language
     */
    fun getWorldLanguage() = LanguageEnum.toLanguageEnum(this.settings.getString(prefWorldLanguage, defaultWorldLanguage.value))

    /**
     * Set world sell currency
     */
    fun setWorldSellCurrency(anEnum: CurrencyEnum) {
        // An absent key reads as EUR.
        this.settings.putString(prefWorldSellCurrency, anEnum.value)
    }

    /**
     * Get world sell currency
     */
    fun getWorldSellCurrency() = CurrencyEnum.toCurrencyEnum(this.settings.getString(prefWorldSellCurrency, defaultWorldSellCurrency.value))

    /**
     * Set world serie order
     */
    fun setWorldSerieOrderAsc(value: Boolean) {
        // When this key is unset, the default follows GameState.gameType in the same way as the
        // Japan order: false for POKEMON and true otherwise.
        this.settings.putBoolean(prefWorldSerieOrderAsc, value)
    }

    /**
     * Get world serie order
     */
    fun getWorldSerieOrderAsc() = this.settings.getBoolean(prefWorldSerieOrderAsc, defaultWorldSerieOrderAsc)

    /**
     * Holds every key and default value. The key strings are the identifiers kept in the store, so
     * renaming one makes its previously saved value unreachable, and the getter then returns the
     * default.
     */
    companion object {

        // Default Values
        private const val defaultProfileCardViewModule = true
        // Has the same text as defaultPriceDownloadLastUpdate and is written in the
        // defaultPriceDownloadLastUpdateFormat pattern, so it parses. Both the categories and the
        // collections getters read it.
        private const val defaultCollectionsLastUpdate = "01-01-2000 00:00"
        private const val defaultCompleteSetIndicator = false

        // Enum defaults are declared with getters because const val only allows primitives and
        // String. The get() body runs on each access.
        private val defaultJapanBuyCurrency: CurrencyEnum
            get() = CurrencyEnum.EUR

        private val defaultJapanSellCurrency: CurrencyEnum
            get() = CurrencyEnum.EUR

        // Evaluated on every read, so a change to GameState.gameType during a run changes the
        // default returned for an unset key.
        private val defaultJapanSerieOrderAsc: Boolean
            get() {
                when (GameState.gameType) {
                    GameType.POKEMON -> return false
                    else -> return true
                }
            }

        private const val defaultPlayerMode = false

        // The month comes before the day. This one pattern parses all three timestamps and formats
        // the price timestamp, so stored strings must follow this field order.
        private const val defaultPriceDownloadLastUpdateFormat = "MM-dd-yyyy HH:mm"

        private const val defaultPriceDownloadLastUpdate = "01-01-2000 00:00"

        // The default is true, so the database flag reads as set until it is cleared with false.
        private const val defaultNeedForceUpdateDbV09 = true

        private const val defaultNeedForceUpdatePriceV03 = true

        private const val defaultPriceInList = true

        // Read only when the price source key is absent.
        private val defaultPriceSource: PriceSourceEnum
            get() = PriceSourceEnum.CARDMARKET

        private val defaultProfileCurrency: CurrencyEnum
            get() = CurrencyEnum.EUR

        private const val defaultReviewAsk = false

        private val defaultSelectCountry: FilterCountryEnum
            get() = FilterCountryEnum.ALL

        private const val defaultProfileSerieViewModule = true

        private const val defaultAdminModeEnable = false

        private const val defaultTrackingEnabled = true

        private const val defaultVisibilityMissingCards = false

        private val defaultWorldBuyCurrency: CurrencyEnum
            get() = CurrencyEnum.EUR

        private val defaultWorldLanguage: LanguageEnum
            get() = LanguageEnum.EN

        private val defaultWorldSellCurrency: CurrencyEnum
            get() = CurrencyEnum.EUR

        // Follows the same rule as defaultJapanSerieOrderAsc.
        private val defaultWorldSerieOrderAsc: Boolean
            get() {
                when (GameState.gameType) {
                    GameType.POKEMON -> return false
                    else -> return true
                }
            }

        // Preferences keys
        private const val prefProfileCardViewModule = "pref_profile_card_view_module"
        // Categories have their own key, while collections use this base key with a suffix on
        // Android.
        private const val prefCategoriesLastUpdate = "pref_categories_last_update"
        private const val prefCollectionsLastUpdate = "pref_collections_last_update"
        private const val prefCompleteSetIndicator = "pref_complete_set_indicator"
        private const val prefJapanBuyCurrency = "pref_japan_buy_currency"
        private const val prefJapanSellCurrency = "pref_japan_sell_currency"
        private const val prefJapanSerieOrderAsc = "pref_japan_serie_order_asc"
        private const val prefPlayerMode = "pref_player_mode"
        private const val prefPriceDownloadLastUpdate = "pref_price_download_last_update"
        private const val prefNeedForceUpdatePriceV03 = "pref_need_force_update_price_v03"
        private const val prefNeedForceUpdateDbV09 = "pref_need_force_update_db_v09"
        private const val prefPriceInList = "pref_price_in_list"
        private const val prefPriceSource = "pref_price_source"
        private const val prefProfileCurrency = "pref_profile_currency"
        private const val prefReviewAsk = "pref_review_ask"
        private const val prefSelectCountry = "pref_select_country"
        private const val prefProfileSerieViewModule = "pref_profile_serie_view_module"
        private const val prefAdminModeEnable = "pref_admin_mode_enable"
        private const val prefTrackingEnable = "pref_tracking_enable"
        private const val prefVisibilityMissingCards = "pref_visibility_missing_cards"
        private const val prefWorldBuyCurrency = "pref_world_buy_currency"
        private const val prefWorldLanguage = "pref_world_language"
        private const val prefWorldSellCurrency = "pref_world_sell_currency"
        private const val prefWorldSerieOrderAsc = "pref_world_serie_order_asc"
    }
}
