package app.remote.api;

import time.DateTime;

import domain.model.enumclass.CurrencyEnum;
import domain.model.enumclass.FilterCountryEnum;
import domain.model.enumclass.LanguageEnum;
import domain.model.enumclass.PriceSourceEnum;

import coroutines.Continuation;

/**
 * Suspend-style settings interface; getters return Object, so callers must cast to the expected
 * type.
 */
public interface SettingsApi {
   Object getAnimations(Continuation continuation);

   Object getAppSettings(Continuation continuation);

   Object getAutoSync(Continuation continuation);

   Object getBaseCurrency(Continuation continuation);

   Object getBetaFeatures(Continuation continuation);

   Object getCurrency(Continuation continuation);

   Object getDateFormat(Continuation continuation);

   Object getDefaultLanguage(Continuation continuation);

   Object getDeviceId(Continuation continuation);

   Object getDisplayCurrency(Continuation continuation);

   Object getFilterCountry(Continuation continuation);

   Object getHapticFeedback(Continuation continuation);

   Object getLanguage(Continuation continuation);

   Object getLastSync(Continuation continuation);

   Object getLocale(Continuation continuation);

   Object getMaxCacheSize(Continuation continuation);

   Object getNotifications(Continuation continuation);

   Object getPriceSource(Continuation continuation);

   Object getRegion(Continuation continuation);

   Object getSettings(Continuation continuation);

   Object getShowPrices(Continuation continuation);

   Object getSyncInterval(Continuation continuation);

   Object getTheme(Continuation continuation);

   Object getTimezone(Continuation continuation);

   Object getUpdateChannel(Continuation continuation);

   Object getVersion(Continuation continuation);

   Object resetSettings(Continuation continuation);

   Object setAnimations(boolean enabled, Continuation continuation);

   Object setAutoSync(boolean enabled, Continuation continuation);

   /**
    * Base, default, display, fallback and plain currency each have their own setter and are set
    * independently.
    */
   Object setBaseCurrency(CurrencyEnum currencyEnum, Continuation continuation);

   Object setBetaFeatures(boolean enabled, Continuation continuation);

   Object setCompactView(boolean enabled, Continuation continuation);

   Object setConfirmDelete(boolean enabled, Continuation continuation);

   Object setCurrency(CurrencyEnum currencyEnum, Continuation continuation);

   Object setDarkMode(boolean enabled, Continuation continuation);

   /**
    * This stores a DateTime under an arbitrary String key rather than a fixed setting.
    */
   Object setDateTimeValue(String key, DateTime dateTime, Continuation continuation);

   Object setDefaultCurrency(CurrencyEnum currencyEnum, Continuation continuation);

   Object setDisplayCurrency(CurrencyEnum currencyEnum, Continuation continuation);

   Object setFallbackCurrency(CurrencyEnum currencyEnum, Continuation continuation);

   Object setFilterCountry(FilterCountryEnum filterCountryEnum, Continuation continuation);

   Object setHapticFeedback(boolean enabled, Continuation continuation);

   Object setLanguage(LanguageEnum languageEnum, Continuation continuation);

   /**
    * Unlike setDateTimeValue, this has no key parameter.
    */
   Object setLastSync(DateTime dateTime, Continuation continuation);

   Object setLocale(String locale, Continuation continuation);

   Object setNotifications(boolean enabled, Continuation continuation);

   Object setOfflineMode(boolean enabled, Continuation continuation);

   Object setPriceSource(PriceSourceEnum priceSourceEnum, Continuation continuation);

   Object setShowPrices(boolean enabled, Continuation continuation);

   Object setSoundEnabled(boolean enabled, Continuation continuation);

   Object setTimezone(String timezone, Continuation continuation);

   Object setVerbose(boolean enabled, Continuation continuation);
}
