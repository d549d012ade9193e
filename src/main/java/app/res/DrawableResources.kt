@file:OptIn(InternalResourceApi::class)

package app.res

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The DrawableScope receiver is never read in the body. It only limits where the getter can be
 * called, and each call returns the same cached instance.
 */
public fun DrawableScope.getAppleDrawable(): DrawableResource = appleDrawable

/**
 * by lazy uses Kotlin's default synchronized mode, so concurrent first reads still run the
 * initializer once. No object exists until some getter asks for it.
 */
private val appleDrawable: DrawableResource by lazy {
      // offset = -1 and size = -1 tell the resource reader to load the whole file instead of a
      // byte slice. The string entries differ: they locate a range inside a shared .cvr file.
      DrawableResource(
    id = "drawable:apple",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/apple.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * Paired one-to-one with blockDrawable below. The property is private to this file, so adding an
 * image means adding both a lazy property and a public getter like this one.
 */
public fun DrawableScope.getBlockDrawable(): DrawableResource = blockDrawable

/**
 * Compose resources choose the decoder from the path extension. This .webp path is read as a
 * bitmap, while .xml entries such as apple are read as vector XML.
 */
private val blockDrawable: DrawableResource by lazy {
      // The id name matches the file's base name, block. The path is what is actually opened, so
      // renaming the file means updating the path string.
      DrawableResource(
    id = "drawable:block",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/block.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * Same getter-plus-cached-property pattern; box.xml is a vector file.
 */
public fun DrawableScope.getBoxDrawable(): DrawableResource = boxDrawable

private val boxDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:box",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/box.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * cardmarket.png and the horizontal variant below are separate resources with separate ids.
 * Nothing here links the two, so a caller picks the layout by choosing the getter.
 */
public fun DrawableScope.getCardmarketDrawable(): DrawableResource = cardmarketDrawable

private val cardmarketDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:cardmarket",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/cardmarket.png",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * The expression body wraps onto the next line only for width; it still just returns the cached
 * property.
 */
public fun DrawableScope.getCardmarketHorizontalDrawable(): DrawableResource =
    cardmarketHorizontalDrawable

/**
 * The base name cardmarket_horizontal keeps its underscore in both the id and the path, while the
 * Kotlin names use camel case.
 */
private val cardmarketHorizontalDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:cardmarket_horizontal",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/cardmarket_horizontal.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * cards and cards_outline below are two independent vector files, not one image with a style
 * switch.
 */
public fun DrawableScope.getCardsDrawable(): DrawableResource = cardsDrawable

private val cardsDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:cards",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/cards.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun DrawableScope.getCardsOutlineDrawable(): DrawableResource = cardsOutlineDrawable

private val cardsOutlineDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:cards_outline",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/cards_outline.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * The file chart_bar becomes getChartBarDrawable: underscores are dropped and each following word
 * is capitalized.
 */
public fun DrawableScope.getChartBarDrawable(): DrawableResource = chartBarDrawable

private val chartBarDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:chart_bar",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/chart_bar.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * deck.xml is another single-item vector entry with no per-locale or per-density variants.
 */
public fun DrawableScope.getDeckDrawable(): DrawableResource = deckDrawable

private val deckDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:deck",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/deck.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * A .webp raster entry; like every item here it has no density qualifier, so the one bitmap is
 * scaled for all screens.
 */
public fun DrawableScope.getDiscordDrawable(): DrawableResource = discordDrawable

private val discordDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:discord",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/discord.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * The name draw yields getDrawDrawable, with the word repeated, because every getter appends
 * Drawable to the camel-cased file name.
 */
public fun DrawableScope.getDrawDrawable(): DrawableResource = drawDrawable

private val drawDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:draw",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/draw.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * earth.xml follows the vector pattern; its lazy property is built only when this getter is first
 * called.
 */
public fun DrawableScope.getEarthDrawable(): DrawableResource = earthDrawable

private val earthDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:earth",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/earth.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * .png entries such as this one are decoded as bitmaps, like the .webp ones.
 */
public fun DrawableScope.getEbayDrawable(): DrawableResource = ebayDrawable

private val ebayDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:ebay",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/ebay.png",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * facebook.xml is read as vector XML, unlike the raster logos elsewhere in this list.
 */
public fun DrawableScope.getFacebookDrawable(): DrawableResource = facebookDrawable

private val facebookDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:facebook",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/facebook.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun DrawableScope.getFavoritesDrawable(): DrawableResource = favoritesDrawable

private val favoritesDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:favorites",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/favorites.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * The empty qualifier set means the same image is used whatever the device language. A
 * language-specific variant would need its own ResourceItem with a LanguageQualifier, as the
 * string entries use.
 */
public fun DrawableScope.getFrenchDrawable(): DrawableResource = frenchDrawable

private val frenchDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:french",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/french.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * google.xml, a single vector item resolved the same way in every configuration.
 */
public fun DrawableScope.getGoogleDrawable(): DrawableResource = googleDrawable

private val googleDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:google",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/google.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * incognito.xml follows the same vector pattern.
 */
public fun DrawableScope.getIncognitoDrawable(): DrawableResource = incognitoDrawable

private val incognitoDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:incognito",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/incognito.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * A raster .webp entry with one unqualified item.
 */
public fun DrawableScope.getInstagramDrawable(): DrawableResource = instagramDrawable

private val instagramDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:instagram",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/instagram.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * japan.webp, like french.webp, is a single raster with no language qualifier attached.
 */
public fun DrawableScope.getJapanDrawable(): DrawableResource = japanDrawable

private val japanDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:japan",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/japan.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * lc_logo, op_logo and pk_logo differ only in file name; each is a separate .webp resource with
 * its own id.
 */
public fun DrawableScope.getLcLogoDrawable(): DrawableResource = lcLogoDrawable

private val lcLogoDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:lc_logo",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/lc_logo.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun DrawableScope.getOpLogoDrawable(): DrawableResource = opLogoDrawable

private val opLogoDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:op_logo",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/op_logo.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * The third of the *_logo entries; its getter name is built from the file name in the same way.
 */
public fun DrawableScope.getPkLogoDrawable(): DrawableResource = pkLogoDrawable

private val pkLogoDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:pk_logo",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/pk_logo.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * playing_cards.xml becomes getPlayingCardsDrawable following the same naming rule.
 */
public fun DrawableScope.getPlayingCardsDrawable(): DrawableResource = playingCardsDrawable

private val playingCardsDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:playing_cards",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/playing_cards.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * A raster .webp entry read as a bitmap.
 */
public fun DrawableScope.getRedditDrawable(): DrawableResource = redditDrawable

private val redditDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:reddit",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/reddit.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * getSafeDrawable follows the same pattern; its name comes from the file safe.xml.
 */
public fun DrawableScope.getSafeDrawable(): DrawableResource = safeDrawable

private val safeDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:safe",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/safe.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * search.xml and settings.xml below are both vector entries with a single unqualified item.
 */
public fun DrawableScope.getSearchDrawable(): DrawableResource = searchDrawable

private val searchDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:search",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/search.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun DrawableScope.getSettingsDrawable(): DrawableResource = settingsDrawable

private val settingsDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:settings",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/settings.xml",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * strength.webp and willpower.webp further down are plain raster entries with one item each.
 */
public fun DrawableScope.getStrengthDrawable(): DrawableResource = strengthDrawable

private val strengthDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:strength",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/strength.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * The base image is a .png but its horizontal variant is a .webp. Changing one file's format means
 * editing only that entry's path.
 */
public fun DrawableScope.getTcgplayerDrawable(): DrawableResource = tcgplayerDrawable

private val tcgplayerDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:tcgplayer",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/tcgplayer.png",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * Returns the cached horizontal variant; it is independent of tcgplayerDrawable above.
 */
public fun DrawableScope.getTcgplayerHorizontalDrawable(): DrawableResource =
    tcgplayerHorizontalDrawable

private val tcgplayerHorizontalDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:tcgplayer_horizontal",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/tcgplayer_horizontal.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * Same single-item raster pattern as strength.
 */
public fun DrawableScope.getWillpowerDrawable(): DrawableResource = willpowerDrawable

private val willpowerDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:willpower",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/willpower.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

/**
 * yuyutei.webp and yuyutei_horizontal.webp are separate resources, like the cardmarket pair.
 */
public fun DrawableScope.getYuyuteiDrawable(): DrawableResource = yuyuteiDrawable

private val yuyuteiDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:yuyutei",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/yuyutei.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}

public fun DrawableScope.getYuyuteiHorizontalDrawable(): DrawableResource =
    yuyuteiHorizontalDrawable

/**
 * The last entry; its id and path use the underscored file name, and only the Kotlin identifiers
 * are camel-cased.
 */
private val yuyuteiHorizontalDrawable: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:yuyutei_horizontal",
    items = setOf(
      ResourceItem(
        qualifiers = setOf(),
        path = "composeResources/apptcg.shared.generated.resources/drawable/yuyutei_horizontal.webp",
        offset = -1,
        size = -1,
      ),
    )
  )
}
