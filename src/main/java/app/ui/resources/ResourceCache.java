/*
 * Resolves resource ids to TypedValue objects by consulting the cache field first, and calls
 * Resources.getValue only when that lookup yields null.
 */
package app.ui.resources;

import android.content.res.Resources;
import android.util.TypedValue;

import x.I_2;

public final class ResourceCache {
   // Resolved values keyed by resource id.
   public final I_2 cache = new I_2(0, 1, null);

   public final void clear() {
      synchronized (this) {
         this.cache.g();
      }
   }

   public final TypedValue getTypedValue(Resources resources, int id) {
      TypedValue value;
      synchronized (this) {
         value = (TypedValue) this.cache.b(id);
         if (value == null) {
            value = new TypedValue();
            // The true argument makes Android follow reference chains to the final value.
            resources.getValue(id, value, true);
            this.cache.n(id, value);
         }
      }
      return value;
   }
}
