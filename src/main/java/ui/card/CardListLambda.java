/*
 * Holds every argument for one card-list render. When invoked with a composer and a change value,
 * it forwards them all to CardListKt.renderCardList and returns that result. All fields are final
 * and set once in the constructor, so an instance always renders the same inputs.
 */
package ui.card;

import H.a0_2;

import K.I_2;

import domain.model.enumclass.CurrencyEnum;

import h0.Composer;

import java.util.List;

import ra.Function2;
import ra.l_2;

public final class CardListLambda implements Function2 {
  public final List cards;
  public final I_2 cardSource;
  public final a0_2 contentPadding;
  public final boolean showSetName;
  public final boolean showRarity;
  public final boolean showCount;
  public final CurrencyEnum currency;
  public final boolean isEditable;
  public final boolean isSelected;
  public final boolean isCompact;
  public final Function2 onSelect;
  public final l_2 onClick;
  public final l_2 onLongClick;
  public final Function2 onChange;
  public final l_2 onDetail;
  public final int columns;
  public final int itemHeight;
  public final int spacing;

  /**
   * Arguments are stored unchanged and nothing is validated, so nulls and out-of-range columns or
   * sizes pass straight through to rendering.
   */
  public CardListLambda(List cards, I_2 cardSource,
      a0_2 contentPadding,
      boolean showSetName,
      boolean showRarity,
      boolean showCount,
      CurrencyEnum currency,
      boolean isEditable,
      boolean isSelected,
      boolean isCompact,
      Function2 onSelect,
      l_2 onClick,
      l_2 onLongClick,
      Function2 onChange,
      l_2 onDetail,
      int columns,
      int itemHeight,
      int spacing) {
    this.cards = cards;
    this.cardSource = cardSource;
    this.contentPadding = contentPadding;
    this.showSetName = showSetName;
    this.showRarity = showRarity;
    this.showCount = showCount;
    this.currency = currency;
    this.isEditable = isEditable;
    this.isSelected = isSelected;
    this.isCompact = isCompact;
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
   * The first argument must be a Composer and the second an Integer; any other Number, such as a
   * Long, fails the cast with ClassCastException.
   */
  public final Object invoke(Object composer, Object changed) {
    // Arguments go out in constructor order, with the composer and change value last.
    return CardListKt.renderCardList(this.cards, this.cardSource, this.contentPadding, this.showSetName, this.showRarity, this.showCount,
        this.currency,
        this.isEditable, this.isSelected, this.isCompact, this.onSelect, this.onClick, this.onLongClick, this.onChange, this.onDetail, this.columns, this.itemHeight, this.spacing,
        (Composer) composer,
        (Integer) changed);
  }
}
