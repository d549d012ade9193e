package app.remote.api;

import domain.model.Card;
import domain.model.Price;

import java.util.List;
import java.util.Map;

import coroutines.Continuation;

/**
 * Suspend-style interface; the untyped List and Map parameters give no compile-time check on their
 * elements.
 */
public interface PriceApi {
   Object applyPriceMap(Map prices, Continuation continuation);

   Object clearPrices(Continuation continuation);

   Object deletePrice(String priceId, Continuation continuation);

   Object getCurrencyRates(Continuation continuation);

   Object getExchangeRates(Continuation continuation);

   Object getLatestPrices(Continuation continuation);

   Object getPriceBySource(String source, Continuation continuation);

   Object getPriceForCard(String cardId, Continuation continuation);

   Object getPriceHistory(Continuation continuation);

   Object getPriceSources(Continuation continuation);

   Object getPriceTrend(String cardId, Continuation continuation);

   Object getPrices(List cardIds, Continuation continuation);

   Object refreshPrices(Continuation continuation);

   Object savePrice(Price price, Continuation continuation);

   Object savePrices(List prices, Continuation continuation);

   /**
    * The prices are given first and the card they belong to second.
    */
   Object setCardPrices(List prices, Card card, Continuation continuation);

   Object syncPrices(Continuation continuation);

   Object updatePrice(Price price, Continuation continuation);
}
