/*
 * Provides the app's font files as FontResource objects, each in a lazily created private property
 * and returned by a getter that extends FontScope. Each resource has a "font:" id and a single
 * unqualified ResourceItem covering the whole file. The same font file is therefore used in any
 * locale or configuration.
 */
@file:OptIn(InternalResourceApi::class)

package app.res

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The FontScope receiver is not read; the getter only returns the cached FontResource, the same
 * instance on every call.
 */
public fun FontScope.getLemonmilkMediumFont(): FontResource = lemonmilkMediumFont

/**
 * The lazy delegate defers building the FontResource until the first read and then keeps that
 * object.
 */
private val lemonmilkMediumFont: FontResource by lazy {
      // offset and size of -1 mean the whole font file is read rather than a slice of it.
      FontResource(
    id = "font:lemonmilk_medium",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/font/lemonmilk_medium.otf",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun FontScope.getMontserratBoldFont(): FontResource = montserratBoldFont

private val montserratBoldFont: FontResource by lazy {
      FontResource(
    id = "font:montserrat_bold",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/font/montserrat_bold.otf",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun FontScope.getMontserratLightFont(): FontResource = montserratLightFont

private val montserratLightFont: FontResource by lazy {
      FontResource(
    id = "font:montserrat_light",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/font/montserrat_light.otf",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun FontScope.getMontserratMediumFont(): FontResource = montserratMediumFont

private val montserratMediumFont: FontResource by lazy {
      FontResource(
    id = "font:montserrat_medium",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/font/montserrat_medium.otf",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * The regular weight is a .ttf file while the other Montserrat weights are .otf. The extension is
 * part of the path, so changing a file's format requires changing this string.
 */
public fun FontScope.getMontserratRegularFont(): FontResource = montserratRegularFont

private val montserratRegularFont: FontResource by lazy {
      FontResource(
    id = "font:montserrat_regular",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/font/montserrat_regular.ttf",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun FontScope.getMontserratSemiboldFont(): FontResource = montserratSemiboldFont

private val montserratSemiboldFont: FontResource by lazy {
      FontResource(
    id = "font:montserrat_semibold",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/font/montserrat_semibold.otf",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * roboto_medium is also a .ttf file; it follows the same single-item, whole-file pattern.
 */
public fun FontScope.getRobotoMediumFont(): FontResource = robotoMediumFont

private val robotoMediumFont: FontResource by lazy {
      FontResource(
    id = "font:roboto_medium",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/font/roboto_medium.ttf",
        offset = -1,
        size = -1,
      ),
    )
  )
}
