/*
 * Exposes the deck-creation strings as extension properties on Strings; each is built once, on
 * first read, as a StringResource that names one byte range of the shared deck cvr file.
 */
@file:OptIn(InternalResourceApi::class)

package app.res

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

// The strings of deck creation, in values/strings.deck.cvr.

public val Strings.deck_name: StringResource
  get() = deck_nameString

private val deck_nameString: StringResource by lazy {
      StringResource("string:deck_name", "deck_name", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.deck.cvr", 0, 29)))
}

public val Strings.deck_save: StringResource
  get() = deck_saveString

private val deck_saveString: StringResource by lazy {
      // This range starts at offset 30, after the first entry's 29 bytes from offset 0.
      StringResource("string:deck_save", "deck_save", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.deck.cvr", 30, 25)))
}
