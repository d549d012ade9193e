/*
 * Renders a label by passing "Create Deck" to e0_2.b, bracketed by o_2.P and o_2.O when o_2.H() is
 * true. invoke unboxes its two arguments, delegates to render, and returns J_2.a.
 */
package app.ui;

import W.e0_2;

import ba.J_2;

import h0.l_2;
import h0.o_2;

import ra.p_2;

public final class CreateDeckLabel implements p_2 {
  public static final CreateDeckLabel INSTANCE = new CreateDeckLabel();

  public final void render(l_2 render, int content) {
    // With content = 6, 6 & 3 = 2, so if render.t() is true only render.z() runs; content = 7
    // gives 3 and always draws.
    if ((content & 3) != 2 || !render.t()) {
      if (o_2.H()) {
        o_2.P(
            1944676369,
            content,
            -1,
            "presentation.scenes.favorites.lists.ComposableSingletons$FavoriteListsScreenKt.lambda$1944676369.<anonymous> (FavoriteListsScreen.kt:101)");
      }

      e0_2.b(Z.a_2.a(X.a_2.b_2.a), "Create Deck", null, 0L, render, 0x30, 0x0c);

      if (o_2.H()) {
        o_2.O();
      }
    } else {
      render.z();
    }
  }

  @Override
  public Object invoke(Object render, Object content) {
    render((l_2) render, ((Number) content).intValue());
    return J_2.a;
  }
}
