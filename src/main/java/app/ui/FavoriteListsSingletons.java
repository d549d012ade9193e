/*
 * Holds one shared p_2, built once by d_2.c around CreateDeckLabel.INSTANCE with the same number
 * that label passes to o_2.P.
 */
package app.ui;

import p0.d_2;

import ra.p_2;

public final class FavoriteListsSingletons {
  public static final FavoriteListsSingletons INSTANCE = new FavoriteListsSingletons();

  public static p_2 createDeckLambda =
      d_2.c(
          1944676369,
          false,
          CreateDeckLabel.INSTANCE);

  public final p_2 getCreateDeckLambda() {
    return createDeckLambda;
  }
}
