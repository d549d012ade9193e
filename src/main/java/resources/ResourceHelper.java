package resources;

import androidx.appcompat.widget.ResourceManagerInternal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public abstract class ResourceHelper {
  /**
   * Static pass-through that does not check id.
   */
  public static ColorStateList getColorStateList(Context context, int id) {
    return ContextCompat.getColorStateList(context, id);
  }

  /**
   * Calls ResourceManagerInternal.get() on each use and asks that instance for the drawable.
   */
  public static Drawable getDrawable(Context context, int id) {
    return ResourceManagerInternal.get().getDrawable(context, id);
  }
}
