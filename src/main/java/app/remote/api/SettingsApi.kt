/*
 * Every member is a suspend function returning a Flow, and callers read results by collecting it;
 * the interface holds no state of its own. Many preferences come as a get and set pair with the
 * same value type. Several of them are split by catalogue (World, Japan), and the currencies are
 * also split into buy and sell. The user id and the last-update values are nullable, so callers
 * must handle a missing user or date.
 */
package app.remote.api

import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime as DateTime

/**
 * The user's settings and account: the preferences kept on the device, the last-update dates that
 * decide the cloud sync, the signed-in user, the connectivity check and the subscription.
 */
interface SettingsApi {
   /**
    * Stores a last-update timestamp for the given user id, unlike the collections' last update
    * below, which takes no user.
    */
   suspend fun setLastUpdate(userId: String, dateTime: DateTime): Flow<Unit>

   suspend fun getAccountStatus(): Flow<Boolean>

   suspend fun setSelectCountry(country: FilterCountryEnum): Flow<Unit>

   suspend fun getJapanSellCurrency(): Flow<CurrencyEnum>

   suspend fun getCompleteSetIndicator(): Flow<Boolean>

   suspend fun getAdminModeEnable(): Flow<Boolean>

   suspend fun setTrackingEnable(value: Boolean): Flow<Unit>

   suspend fun setProfileSerieViewModule(value: Boolean): Flow<Unit>

   suspend fun getReviewAsk(): Flow<Boolean>

   suspend fun setProfileCurrency(currency: CurrencyEnum): Flow<Unit>

   suspend fun setPriceInList(value: Boolean): Flow<Unit>

   suspend fun updateCollectionsLastUpdateNow(): Flow<Unit>

   suspend fun getPriceSource(): Flow<PriceSourceEnum>

   suspend fun getTrackingEnable(): Flow<Boolean>

   suspend fun setPriceSource(source: PriceSourceEnum): Flow<Unit>

   suspend fun setReviewAsk(value: Boolean): Flow<Unit>

   suspend fun setWorldBuyCurrency(currency: CurrencyEnum): Flow<Unit>

   suspend fun getWorldSerieOrderAsc(): Flow<Boolean>

   suspend fun hasCustomerInfo(): Flow<Boolean>

   suspend fun setVisibilityMissingCards(value: Boolean): Flow<Unit>

   suspend fun getCollectionsLastUpdate(): Flow<DateTime>

   suspend fun checkDeviceConnection(): Flow<Boolean>

   suspend fun setJapanSerieOrderAsc(value: Boolean): Flow<Unit>

   suspend fun setJapanBuyCurrency(currency: CurrencyEnum): Flow<Unit>

   suspend fun getSubscriptionStatus(): Flow<Boolean>

   suspend fun setWorldSellCurrency(currency: CurrencyEnum): Flow<Unit>

   suspend fun getVisibilityMissingCards(): Flow<Boolean>

   /**
    * Both halves of the pair are nullable strings, so either timestamp may be absent.
    */
   suspend fun observeLastUpdatePair(userId: String): Flow<Pair<String?, String?>>

   suspend fun setProfileCardViewModule(value: Boolean): Flow<Unit>

   suspend fun setPlayerMode(value: Boolean): Flow<Unit>

   suspend fun getProfileCardViewModule(): Flow<Boolean>

   suspend fun getProfileSerieViewModule(): Flow<Boolean>

   suspend fun getLastUpdateTime(userId: String): Flow<String?>

   /**
    * Yields a nullable id, so consumers must handle the case where no id is present.
    */
   suspend fun observeUserId(): Flow<String?>

   suspend fun getJapanSerieOrderAsc(): Flow<Boolean>

   suspend fun refreshPurchaseInfo(): Flow<Unit>

   /**
    * Accepts null, so the stored collections date can be set to no value.
    */
   suspend fun setCollectionsLastUpdate(date: DateTime?): Flow<Unit>

   suspend fun getWorldSellCurrency(): Flow<CurrencyEnum>

   suspend fun setCompleteSetIndicator(value: Boolean): Flow<Unit>

   suspend fun setWorldLanguage(language: LanguageEnum): Flow<Unit>

   suspend fun getPriceInList(): Flow<Boolean>

   suspend fun observeSubscribeData(): Flow<Unit>

   /**
    * The flag goes in as an argument, and the emitted SettingData may be null.
    */
   suspend fun observeSubscription(isEnabled: Boolean): Flow<SettingData?>

   suspend fun setJapanSellCurrency(currency: CurrencyEnum): Flow<Unit>

   suspend fun clearCollectionsLastUpdateNow(): Flow<Unit>

   suspend fun checkSubscriptionActive(): Flow<Boolean>

   suspend fun getUserId(): Flow<String?>

   /**
    * Takes the user id and an optional known last-update time, and emits only Unit, so its effect
    * is the work done rather than a value.
    */
   suspend fun observeLastUpdate(userId: String, lastUpdate: DateTime?): Flow<Unit>

   suspend fun getSelectCountry(): Flow<FilterCountryEnum>

   suspend fun setWorldSerieOrderAsc(value: Boolean): Flow<Unit>

   suspend fun setAdminModeEnable(value: Boolean): Flow<Unit>

   suspend fun getProfileCurrency(): Flow<CurrencyEnum>
   /** Deletes the signed-in user's cloud data (RTDB and Firestore user/<uid>). */
   suspend fun logOut(): Flow<Unit>
   /** True once the series' card counts were checked for the user (RTDB user/<uid>/nb_card_check). */
   suspend fun isNbCardCheckDone(userId: String?): Flow<Boolean>
}
