package resources;

import J1.b_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import p.z_2;

public abstract class ResourceHelper {
  /**
   * Static pass-through that does not check id.
   */
  public static ColorStateList getColorStateList(Context context, int id) {
    return b_2.getColorStateList(context, id);
  }

  /**
   * Calls z_2.g() on each use and asks that instance for the drawable.
   */
  public static Drawable getDrawable(Context context, int id) {
    return z_2.g().i(context, id);
  }
}
