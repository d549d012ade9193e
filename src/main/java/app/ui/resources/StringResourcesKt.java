/*
 * Looks up a string by resource id through the Resources from ResourcesKt.resources, traced when
 * tracing is active.
 */
package app.ui.resources;

import runtime.Composer;
import runtime.ComposerKt;

public abstract class StringResourcesKt {
   public static final String stringResource(int $this$stringResource, Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1223887937, $changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)");
      }

      // The receiver int is the resource id, and getString throws if no such string exists.
      String string = ResourcesKt.resources($composer, 0).getString($this$stringResource);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return string;
   }
}
