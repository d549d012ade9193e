/*
 * Exposes the search screen's strings as properties on Strings, each created lazily on first
 * access as a StringResource whose single ResourceItem has no qualifiers and points at a byte
 * range of the search cvr file.
 */
@file:OptIn(InternalResourceApi::class)

package app.res

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

// The strings of the search screen, in values/strings.search.cvr.

public val Strings.search_no_result: StringResource
  get() = search_no_resultString

private val search_no_resultString: StringResource by lazy {
      StringResource("string:search_no_result", "search_no_result", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.search.cvr", 0, 44)))
}

public val Strings.search_reset_filters: StringResource
  get() = search_reset_filtersString

private val search_reset_filtersString: StringResource by lazy {
      // Offset 45 follows the first entry's 44 bytes starting at 0.
      StringResource("string:search_reset_filters", "search_reset_filters", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.search.cvr", 45, 48)))
}
