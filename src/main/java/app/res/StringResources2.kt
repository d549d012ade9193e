/*
 * Defines localized text entries as lazily built StringResource objects whose ResourceItems point
 * at byte ranges inside shared .cvr string tables, one for the default locale and one under
 * values-fr. Where an entry has both, the French item carries LanguageQualifier("fr") and the
 * unqualified item is the fallback for other languages. The library picks the item whose
 * qualifiers match the current environment. Three of the entries are also exposed as extension
 * properties on EmptyStateIcons.
 */
@file:OptIn(InternalResourceApi::class)

package app.res

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Only a default item exists, so French users also get the text at bytes 9824 to 9843 (offset
 * 9824, size 20) of the default table.
 */
internal val wikiString: StringResource by lazy {
      StringResource(
    id = "string:wiki", 
    key = "wiki",
    items =   setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr",
        offset = 9824,
        size = 20,
    )),
  )
}

/**
 * The getter ignores the EmptyStateIcons receiver and returns the shared worldString, so any
 * instance yields the same resource.
 */
internal val EmptyStateIcons.world: StringResource
  get() = worldString

internal val worldString: StringResource by lazy {
      // The offsets refer to two different files, so 10771 in values-fr and 9894 in values are
      // unrelated numbers; both slices are 21 bytes long.
      StringResource(
    id = "string:world", 
    key = "world",
    items =   setOf(
      ResourceItem(
        qualifiers = setOf(
          LanguageQualifier("fr"),
        ),
        path = "composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr",
        offset = 10771,
        size = 21,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr",
        offset = 9894,
        size = 21,
    )),
  )
}

internal val EmptyStateIcons.worldCollection: StringResource
  get() = worldCollectionString

/**
 * The default slice covers bytes 9845 to 9892. These offsets hold only for the current contents of
 * each .cvr file, and any change to those files moves them.
 */
internal val worldCollectionString: StringResource by lazy {
      StringResource(
    id = "string:world_collection", 
    key = "world_collection",
    items =   setOf(
      ResourceItem(
        qualifiers = setOf(
          LanguageQualifier("fr"),
        ),
        path = "composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr",
        offset = 10722,
        size = 48,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr",
        offset = 9845,
        size = 48,
    )),
  )
}

internal val EmptyStateIcons.yes: StringResource
  get() = yesString

internal val yesString: StringResource by lazy {
      // The French item is matched first when the language is fr; otherwise the 15-byte slice at
      // 9916 of the default table is read.
      StringResource(
    id = "string:yes", 
    key = "yes",
    items =   setOf(
      ResourceItem(
        qualifiers = setOf(
          LanguageQualifier("fr"),
        ),
        path = "composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr",
        offset = 10793,
        size = 15,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr",
        offset = 9916,
        size = 15,
    )),
  )
}
