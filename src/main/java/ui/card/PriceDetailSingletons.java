/*
 * The static block wraps three singleton Function2 objects once each through ComposableLambdaKt.c
 * and keeps the results in static fields that the getters return. Each invoke unpacks the composer
 * and change value and runs Content. Content either calls z() and stops, or calls
 * PriceDetailView.priceTabDelegate for CARDMARKET, TCGPLAYER or YUYUTEI with a remembered no-op
 * action. The three bodies differ only in the source and the key number.
 */
package ui.card;

import p0.ComposableLambdaKt;

import domain.model.enumclass.PriceSourceEnum;

import h0.Composer;
import h0.ComposerKt;

import ra.Function0;
import ra.Function2;

// Composable lambdas that show the price tab of each price source with a no-op action.
public final class PriceDetailSingletons {
  public static final PriceDetailSingletons INSTANCE = new PriceDetailSingletons();
  /**
   * Public, static and non-final; the static block assigns them after INSTANCE is created.
   */
  public static Function2 cardmarketLambda;
  public static Function2 tcgPlayerLambda;
  public static Function2 yuyuteiLambda;

  public final Function2 getTcgPlayerLambda() {
    return tcgPlayerLambda;
  }

  public final Function2 getYuyuteiLambda() {
    return yuyuteiLambda;
  }

  public final Function2 getCardmarketLambda() {
    return cardmarketLambda;
  }

  static {

    // Each wrapper gets the same number that its Content passes to ComposerKt.P, with false as the
    // second argument.
    cardmarketLambda = ComposableLambdaKt.c(1902186108, false, CardmarketLambda.INSTANCE);
    tcgPlayerLambda = ComposableLambdaKt.c(-303456259, false, TcgPlayerLambda.INSTANCE);
    yuyuteiLambda = ComposableLambdaKt.c(1785868670, false, YuyuteiLambda.INSTANCE);
  }

  public static final class CardmarketLambda implements Function2 {
    public static final CardmarketLambda INSTANCE = new CardmarketLambda();

    private static final ba.Unit noOp() {
      return ba.Unit.INSTANCE;
    }

    public final void Content(Composer $composer, int $changed) {
      // A $changed of 2 or 6 masks with 3 to give 2, so t() decides; 0, 1 or 3 masks to something
      // other than 2, so the body always runs.
      if (($changed & 3) == 2 && $composer.t()) {
        $composer.z();
      } else {
        // Both P and O sit behind H(), which is checked before and after the body, so they pair up
        // when H() gives the same answer both times.
        if (ComposerKt.H()) {
          ComposerKt.P(1902186108, $changed, -1, "ui.card.ComposableSingletons$PriceDetailKt.lambda$1902186108.<anonymous> (PriceDetail.kt:208)");
        }

        PriceSourceEnum pse = PriceSourceEnum.CARDMARKET;
        $composer.T(1849434622);
        // Reuse the remembered action, creating it on first composition
        Object remembered = $composer.g();
        // The lambda is built and passed to J only when g() returns the Composer.a.a() object; on
        // later passes the value from g() is cast and reused.
        if (remembered == Composer.a.a()) {
          remembered = (Function0) () -> noOp();
          $composer.J(remembered);
        }

        Function0 action = (Function0) remembered;
        // T(1849434622) and I() bracket the g()/J() lookup on every pass through the body.
        $composer.I();
        // Both zeros and 3510 are passed as they stand for every source; only the PriceSourceEnum
        // value differs between the three lambdas.
        PriceDetailView.priceTabDelegate(pse, 0, 0, action, $composer, 3510);
        if (ComposerKt.H()) {
          ComposerKt.O();
        }

      }
    }

    /**
     * p2 is read through Number.intValue, so any boxed numeric type works, and the result is
     * always Unit.INSTANCE.
     */
    public Object invoke(Object p1, Object p2) {
      Content((Composer) p1, ((Number) p2).intValue());
      return ba.Unit.INSTANCE;
    }
  }

  public static final class TcgPlayerLambda implements Function2 {
    public static final TcgPlayerLambda INSTANCE = new TcgPlayerLambda();

    /**
     * Public here but private in the other two lambdas; it only returns Unit.INSTANCE.
     */
    public static final ba.Unit noOp() {
      return ba.Unit.INSTANCE;
    }

    public final void Content(Composer $composer, int $changed) {
      if (($changed & 3) == 2 && $composer.t()) {
        $composer.z();
      } else {
        if (ComposerKt.H()) {
          ComposerKt.P(-303456259, $changed, -1, "ui.card.ComposableSingletons$PriceDetailKt.lambda$-303456259.<anonymous> (PriceDetail.kt:218)");
        }

        PriceSourceEnum pse = PriceSourceEnum.TCGPLAYER;
        $composer.T(1849434622);
        // Reuse the remembered action, creating it on first composition
        Object remembered = $composer.g();
        if (remembered == Composer.a.a()) {
          remembered = (Function0) () -> noOp();
          $composer.J(remembered);
        }

        Function0 action = (Function0) remembered;
        $composer.I();
        PriceDetailView.priceTabDelegate(pse, 0, 0, action, $composer, 3510);
        if (ComposerKt.H()) {
          ComposerKt.O();
        }

      }
    }

    public Object invoke(Object p1, Object p2) {
      Content((Composer) p1, ((Number) p2).intValue());
      return ba.Unit.INSTANCE;
    }
  }

  public static final class YuyuteiLambda implements Function2 {
    public static final YuyuteiLambda INSTANCE = new YuyuteiLambda();

    private static final ba.Unit noOp() {
      return ba.Unit.INSTANCE;
    }

    public final void Content(Composer $composer, int $changed) {
      if (($changed & 3) == 2 && $composer.t()) {
        $composer.z();
      } else {
        if (ComposerKt.H()) {
          ComposerKt.P(1785868670, $changed, -1, "ui.card.ComposableSingletons$PriceDetailKt.lambda$1785868670.<anonymous> (PriceDetail.kt:228)");
        }

        PriceSourceEnum pse = PriceSourceEnum.YUYUTEI;
        $composer.T(1849434622);
        // Reuse the remembered action, creating it on first composition
        Object remembered = $composer.g();
        if (remembered == Composer.a.a()) {
          remembered = (Function0) () -> noOp();
          $composer.J(remembered);
        }

        Function0 action = (Function0) remembered;
        $composer.I();
        PriceDetailView.priceTabDelegate(pse, 0, 0, action, $composer, 3510);
        if (ComposerKt.H()) {
          ComposerKt.O();
        }

      }
    }

    /**
     * Same unpacking as the other two invoke methods; Content returns nothing, so Unit.INSTANCE is
     * returned.
     */
    public Object invoke(Object p1, Object p2) {
      Content((Composer) p1, ((Number) p2).intValue());
      return ba.Unit.INSTANCE;
    }
  }
}
