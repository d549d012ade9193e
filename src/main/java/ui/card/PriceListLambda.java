/*
 * Captures the inputs of one price-list render and, on invoke, hands them with the composer and
 * change value to PriceListKt.renderPriceList, returning whatever that call returns. Unlike
 * CardListLambda, it carries an A_2 loader and a showPrices flag and has no edit, selection or
 * compact flags.
 */
package ui.card;

import H.a0_2;

import J.A_2;

import domain.model.enumclass.CurrencyEnum;

import h0.Composer;

import java.util.List;

import ra.Function2;
import ra.l_2;

public final class PriceListLambda implements Function2 {
  public final List cards;
  public final A_2 cardLoader;
  public final a0_2 contentPadding;
  public final boolean showSetName;
  public final boolean showRarity;
  public final boolean showCount;
  public final boolean showPrices;
  public final CurrencyEnum currency;
  public final Function2 onSelect;
  public final l_2 onClick;
  public final l_2 onLongClick;
  public final Function2 onChange;
  public final l_2 onDetail;
  public final int columns;
  public final int itemHeight;
  public final int spacing;

  /**
   * Every value is kept as given, with no checks or copies, so the list passed in is the one
   * rendered later.
   */
  public PriceListLambda(List cards, A_2 cardLoader,
      a0_2 contentPadding,
      boolean showSetName,
      boolean showRarity,
      boolean showCount,
      boolean showPrices,
      CurrencyEnum currency,
      Function2 onSelect,
      l_2 onClick,
      l_2 onLongClick,
      Function2 onChange,
      l_2 onDetail,
      int columns,
      int itemHeight,
      int spacing) {
    this.cards = cards;
    this.cardLoader = cardLoader;
    this.contentPadding = contentPadding;
    this.showSetName = showSetName;
    this.showRarity = showRarity;
    this.showCount = showCount;
    this.showPrices = showPrices;
    this.currency = currency;
    this.onSelect = onSelect;
    this.onClick = onClick;
    this.onLongClick = onLongClick;
    this.onChange = onChange;
    this.onDetail = onDetail;
    this.columns = columns;
    this.itemHeight = itemHeight;
    this.spacing = spacing;
  }

  /**
   * changed is cast directly, so it must be an Integer, and the composer must be a Composer.
   */
  public final Object invoke(Object composer, Object changed) {
    return PriceListKt.renderPriceList(this.cards, this.cardLoader, this.contentPadding, this.showSetName, this.showRarity, this.showCount, this.showPrices, this.currency, this.onSelect, this.onClick, this.onLongClick, this.onChange, this.onDetail, this.columns, this.itemHeight, this.spacing,
        (Composer) composer,
        (Integer) changed);
  }
}
