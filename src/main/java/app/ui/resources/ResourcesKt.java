/*
 * Returns the Resources of the Context read from the composer's LocalContext, after consuming one
 * more composition local, and brackets the work with trace events whenever tracing is active.
 */
package app.ui.resources;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import runtime.Composer;
import runtime.ComposerKt;

public abstract class ResourcesKt {
   public static final Resources resources(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1554054999, $changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)");
      }

      $composer.consume(AndroidCompositionLocals_androidKt.f());
      Context context = (Context)$composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
      Resources resources = context.getResources();
      // The end event uses the same check as the start, so start and end events stay paired.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return resources;
   }
}
