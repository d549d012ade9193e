/*
 * Declares one lazily built StringResource per string key for Compose Multiplatform resources,
 * plus member extension properties on Strings that forward to the same cached values. Each
 * resource pairs an id of the form "string:<key>" with the key and a set of ResourceItem entries.
 * One item is tagged LanguageQualifier("fr") and points into values-fr/strings.commonMain.cvr; the
 * other has no qualifiers and points into values/strings.commonMain.cvr. A handful of keys list
 * only the unqualified item. Nothing is built until a property is first read, and every later
 * read, through either path, returns that first instance.
 */
@file:OptIn(InternalResourceApi::class)

package app.res

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

// Each entry is built lazily; offset and size locate the string inside the default and "fr" resource files.
public object StringResources {
  /**
   * The lazy delegate runs this block only on the first read. Kotlin's default lazy mode is
   * synchronized, so two threads reading myDecks for the first time still share one
   * StringResource. The id is the key with "string:" in front, and every entry below repeats that
   * pattern.
   */
  public val myDecks: StringResource by lazy {
        // The French item sits at offset 5239 with size 28 in the values-fr file, and the default
        // item sits at 4937 with size 28 in the values file. Offsets are counted within each file
        // separately, so one key has two unrelated starting points.
        StringResource("string:my_decks", "my_decks", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5239, 28), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4937, 28)))
    }

  /**
   * This member extension is declared inside the object, so Strings.myDecks only resolves where
   * StringResources is an implicit receiver, such as inside with(StringResources) { ... } or code
   * in this object. The getter re-reads the lazy property on each call, so it returns the cached
   * instance rather than building another.
   */
  public val Strings.myDecks: StringResource
    get() = StringResources.myDecks

  /**
   * These offsets follow myDecks with one position between spans. In the default file, 4937 + 28 =
   * 4965 and myStats starts at 4966; in the French file, 5239 + 28 = 5267 and myStats starts at
   * 5268. Sizes differ by language, 32 in French against 28 in default.
   */
  public val myStats: StringResource by lazy {
        StringResource("string:my_stats", "my_stats", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5268, 32), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4966, 28)))
    }

  public val Strings.myStats: StringResource
    get() = StringResources.myStats

  /**
   * The same offset + size + 1 step holds here: French 5268 + 32 + 1 = 5301 and default 4966 + 28
   * + 1 = 4995. Both sizes are 14, among the smallest spans in the object.
   */
  public val no: StringResource by lazy {
        StringResource("string:no", "no", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5301, 14), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4995, 14)))
    }

  public val Strings.no: StringResource
    get() = StringResources.no

  /**
   * The French size of 45 and the default size of 41 show that each ResourceItem carries its own
   * size. The span used for this key depends on which of the two items is chosen, not on any value
   * shared between them.
   */
  public val numberToAdd: StringResource by lazy {
        StringResource("string:number_to_add", "number_to_add", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5316, 45), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5010, 41)))
    }

  public val Strings.numberToAdd: StringResource
    get() = StringResources.numberToAdd

  /**
   * Only an item with an empty qualifier set is listed, so this key has no French-tagged
   * candidate; its only span is offset 5052, size 14, in the values file. The French file has no
   * slot for it either: the French span of no ends at 5315, and numberToAdd starts at 5316.
   */
  public val ok: StringResource by lazy {
        StringResource("string:ok", "ok", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5052, 14)))
    }

  /**
   * This getter reads StringResources.ok, so callers going through Strings get the same single
   * default-only item.
   */
  public val Strings.ok: StringResource
    get() = StringResources.ok

  /**
   * This is another default-only entry, at offset 5067 with size 27, directly after ok's default
   * span (5052 + 14 + 1 = 5067). Keys without a French item still take a place in the values
   * file's sequence, even though the French file skips them.
   */
  public val opAppName: StringResource by lazy {
        StringResource("string:op_app_name", "op_app_name", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5067, 27)))
    }

  public val Strings.opAppName: StringResource
    get() = StringResources.opAppName

  /**
   * The default offset 5095 = 5067 + 27 + 1 follows opAppName. The French offset 5362 = 5316 + 45
   * + 1 follows numberToAdd, because ok and opAppName have no French slot to step over.
   */
  public val open: StringResource by lazy {
        StringResource("string:open", "open", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5362, 20), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5095, 20)))
    }

  public val Strings.open: StringResource
    get() = StringResources.open

  /**
   * Although declared before otherTcg, this entry comes after it in both files: French 5383 + 29 +
   * 1 = 5413 and default 5116 + 29 + 1 = 5146. Declaration order in this object does not follow
   * placement in the files, so each offset has to be read from its own entry.
   */
  public val other: StringResource by lazy {
        StringResource("string:other", "other", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5413, 21), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5146, 21)))
    }

  public val Strings.other: StringResource
    get() = StringResources.other

  /**
   * Both sizes are 29. The French offset 5383 = 5362 + 20 + 1 and the default offset 5116 = 5095 +
   * 20 + 1 each step directly past the span of open.
   */
  public val otherTcg: StringResource by lazy {
        StringResource("string:other_tcg", "other_tcg", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5383, 29), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5116, 29)))
    }

  public val Strings.otherTcg: StringResource
    get() = StringResources.otherTcg

  /**
   * No Strings extension follows this entry, so it is reached only as
   * StringResources.personalizedAds. The French offset 5435 = 5413 + 21 + 1 and the default offset
   * 5168 = 5146 + 21 + 1 follow other, with sizes 56 and 48.
   */
  public val personalizedAds: StringResource by lazy {
        StringResource("string:personalized_ads", "personalized_ads", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5435, 56), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5168, 48)))
    }

  /**
   * This entry is default-only, at offset 5217 = 5168 + 48 + 1. In the French file, the next span
   * after personalizedAds is placeholderDescriptionCardsDeckLead at 5435 + 56 + 1 = 5492, so
   * nothing is reserved there for this key.
   */
  public val pkAppName: StringResource by lazy {
        StringResource("string:pk_app_name", "pk_app_name", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5217, 27)))
    }

  public val Strings.pkAppName: StringResource
    get() = StringResources.pkAppName

  /**
   * The French span, offset 5847 with size 149, lies past three entries declared after this one:
   * 5723 + 123 + 1 = 5847 puts it directly after placeholderDescriptionCardsFavoriteList. The
   * default span is placed the same way, since 5420 + 107 + 1 = 5528.
   */
  public val placeholderDescriptionCards: StringResource by lazy {
        StringResource("string:placeholder_description_cards", "placeholder_description_cards", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5847, 149), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5528, 141)))
    }

  public val Strings.placeholderDescriptionCards: StringResource
    get() = StringResources.placeholderDescriptionCards

  /**
   * The French offset 5616 = 5492 + 123 + 1 and the default offset 5333 = 5245 + 87 + 1. This
   * entry therefore directly follows placeholderDescriptionCardsDeckLead in both files, with sizes
   * 106 and 86.
   */
  public val placeholderDescriptionCardsDeck: StringResource by lazy {
        StringResource("string:placeholder_description_cards_deck", "placeholder_description_cards_deck", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5616, 106), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5333, 86)))
    }

  /**
   * The getter body is split across two lines only for width. It behaves exactly like the
   * single-line forwarding getters and returns the cached instance.
   */
  public val Strings.placeholderDescriptionCardsDeck: StringResource
    get() =
      StringResources.placeholderDescriptionCardsDeck

  /**
   * The "by lazy" clause on its own line changes nothing, and the block still runs once on first
   * read. This span comes first in the placeholder_description_cards group in both files: French
   * 5492 and default 5245 = 5217 + 27 + 1, right after pkAppName.
   */
  public val placeholderDescriptionCardsDeckLead: StringResource
      by lazy {
        StringResource("string:placeholder_description_cards_deck_lead", "placeholder_description_cards_deck_lead", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5492, 123), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5245, 87)))
    }

  public val Strings.placeholderDescriptionCardsDeckLead: StringResource
    get() =
      StringResources.placeholderDescriptionCardsDeckLead

  /**
   * No Strings extension exists for this key, so callers reach it through StringResources
   * directly. The French offset 5723 = 5616 + 106 + 1 and the default offset 5420 = 5333 + 86 + 1
   * place it right after placeholderDescriptionCardsDeck.
   */
  public
  val placeholderDescriptionCardsFavoriteList: StringResource
      by lazy {
        StringResource("string:placeholder_description_cards_favorite_list", "placeholder_description_cards_favorite_list", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5723, 123), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5420, 107)))
    }

  /**
   * The French offset 6087 and the default offset 5756 follow the entry declared next,
   * placeholderDescriptionTalteTix: 5997 + 89 + 1 = 6087 and 5670 + 85 + 1 = 5756. Sizes here are
   * 84 and 72.
   */
  public val placeholderDescriptionDeck: StringResource by lazy {
        StringResource("string:placeholder_description_deck", "placeholder_description_deck", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6087, 84), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5756, 72)))
    }

  public val Strings.placeholderDescriptionDeck: StringResource
    get() = StringResources.placeholderDescriptionDeck

  /**
   * The property name and the key differ here. The StringResource carries the id
   * "string:placeholder_description_deck_meta" and the key "placeholder_description_deck_meta",
   * and those strings, not the Kotlin name, are what the resource holds. Its offsets follow
   * placeholderDescriptionCards: 5847 + 149 + 1 = 5997 in French and 5528 + 141 + 1 = 5670 in
   * default.
   */
  public val placeholderDescriptionTalteTix: StringResource by lazy {
        StringResource("string:placeholder_description_deck_meta", "placeholder_description_deck_meta", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 5997, 89), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5670, 85)))
    }

  /**
   * Like the property it forwards to, this extension keeps the TalteTix name while resolving to
   * the deck_meta key.
   */
  public val Strings.placeholderDescriptionTalteTix: StringResource
    get() =
      StringResources.placeholderDescriptionTalteTix

  /**
   * The French size of 168 is the largest in the object, against 128 for the default item. The
   * French offset 6172 = 6087 + 84 + 1 and the default offset 5829 = 5756 + 72 + 1 follow
   * placeholderDescriptionDeck.
   */
  public val placeholderDescriptionFavorite: StringResource by lazy {
        StringResource("string:placeholder_description_favorite", "placeholder_description_favorite", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6172, 168), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5829, 128)))
    }

  public val Strings.placeholderDescriptionFavorite: StringResource
    get() =
      StringResources.placeholderDescriptionFavorite

  /**
   * The French offset 6341 = 6172 + 168 + 1 and the default offset 5958 = 5829 + 128 + 1. This is
   * the next span after placeholderDescriptionFavorite, with sizes 136 and 116.
   */
  public val placeholderDescriptionSealedItems: StringResource by
  lazy {
        StringResource("string:placeholder_description_sealed_items", "placeholder_description_sealed_items", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6341, 136), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 5958, 116)))
    }

  public val Strings.placeholderDescriptionSealedItems: StringResource
    get() =
      StringResources.placeholderDescriptionSealedItems

  /**
   * This entry is declared first in the placeholder_title_cards group but is placed after all its
   * suffixed variants. The French offset 7221 = 7144 + 76 + 1 follows placeholderTitleCardsSold,
   * and the default offset 6670 = 6613 + 56 + 1 does the same.
   */
  public val placeholderTitleCards: StringResource by lazy {
        StringResource("string:placeholder_title_cards", "placeholder_title_cards", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7221, 59), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6670, 47)))
    }

  public val Strings.placeholderTitleCards: StringResource
    get() = StringResources.placeholderTitleCards

  /**
   * This entry opens the suffixed title-cards run in both files, directly after
   * placeholderDescriptionSealedItems: French 6478 = 6341 + 136 + 1 and default 6075 = 5958 + 116
   * + 1.
   */
  public val placeholderTitleCardsDeck: StringResource by lazy {
        StringResource("string:placeholder_title_cards_deck", "placeholder_title_cards_deck", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6478, 84), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6075, 64)))
    }

  public val Strings.placeholderTitleCardsDeck: StringResource
    get() = StringResources.placeholderTitleCardsDeck

  /**
   * A lone "public" line followed by the val is one declaration split in two, and its visibility
   * stays public. The French offset 6563 = 6478 + 84 + 1 and the default offset 6140 = 6075 + 64 +
   * 1.
   */
  public
  val placeholderTitleCardsDuplicate: StringResource by lazy {
        StringResource("string:placeholder_title_cards_duplicate", "placeholder_title_cards_duplicate", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6563, 73), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6140, 65)))
    }

  public val Strings.placeholderTitleCardsDuplicate: StringResource
    get() =
      StringResources.placeholderTitleCardsDuplicate

  /**
   * No Strings extension exists for this key. The French offset 6637 = 6563 + 73 + 1 and the
   * default offset 6206 = 6140 + 65 + 1, with sizes 105 and 85.
   */
  public
  val placeholderTitleCardsFavoriteList: StringResource by lazy {
        StringResource("string:placeholder_title_cards_favorite_list", "placeholder_title_cards_favorite_list", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6637, 105), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6206, 85)))
    }

  /**
   * The French offset 6743 = 6637 + 105 + 1 and the default offset 6292 = 6206 + 85 + 1, so this
   * span follows placeholderTitleCardsFavoriteList in both files.
   */
  public val placeholderTitleCardsFrench: StringResource by lazy {
        StringResource("string:placeholder_title_cards_french", "placeholder_title_cards_french", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6743, 82), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6292, 66)))
    }

  public val Strings.placeholderTitleCardsFrench: StringResource
    get() = StringResources.placeholderTitleCardsFrench

  /**
   * The French offset 6826 = 6743 + 82 + 1 and the default offset 6359 = 6292 + 66 + 1, directly
   * after placeholderTitleCardsFrench.
   */
  public
  val placeholderTitleCardsGlobal: StringResource by lazy {
        StringResource("string:placeholder_title_cards_global", "placeholder_title_cards_global", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6826, 74), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6359, 66)))
    }

  public val Strings.placeholderTitleCardsGlobal: StringResource
    get() = StringResources.placeholderTitleCardsGlobal

  /**
   * The French offset 6901 = 6826 + 74 + 1 and the default offset 6426 = 6359 + 66 + 1. The French
   * size, 78, is 20 more than the default's 58.
   */
  public val placeholderTitleCardsGraded: StringResource by lazy {
        StringResource("string:placeholder_title_cards_graded", "placeholder_title_cards_graded", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6901, 78), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6426, 58)))
    }

  public val Strings.placeholderTitleCardsGraded: StringResource
    get() = StringResources.placeholderTitleCardsGraded

  /**
   * The French offset 6980 = 6901 + 78 + 1 and the default offset 6485 = 6426 + 58 + 1, following
   * placeholderTitleCardsGraded.
   */
  public val placeholderTitleCardsJapan: StringResource by lazy {
        StringResource("string:placeholder_title_cards_japan", "placeholder_title_cards_japan", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 6980, 81), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6485, 61)))
    }

  public val Strings.placeholderTitleCardsJapan: StringResource
    get() = StringResources.placeholderTitleCardsJapan

  /**
   * The French offset 7062 = 6980 + 81 + 1 and the default offset 6547 = 6485 + 61 + 1, following
   * placeholderTitleCardsJapan.
   */
  public
  val placeholderTitleCardsPurchases: StringResource by lazy {
        StringResource("string:placeholder_title_cards_purchases", "placeholder_title_cards_purchases", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7062, 81), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6547, 65)))
    }

  public val Strings.placeholderTitleCardsPurchases: StringResource
    get() =
      StringResources.placeholderTitleCardsPurchases

  /**
   * This is the last suffixed title-cards span before the plain placeholderTitleCards. The French
   * offset 7144 = 7062 + 81 + 1 and the default offset 6613 = 6547 + 65 + 1.
   */
  public val placeholderTitleCardsSold: StringResource by lazy {
        StringResource("string:placeholder_title_cards_sold", "placeholder_title_cards_sold", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7144, 76), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6613, 56)))
    }

  public val Strings.placeholderTitleCardsSold: StringResource
    get() = StringResources.placeholderTitleCardsSold

  /**
   * This span follows placeholderTitleTalteTix, which is declared after it: French 7341 = 7281 +
   * 59 + 1 and default 6770 = 6718 + 51 + 1.
   */
  public val placeholderTitleDeck: StringResource by lazy {
        StringResource("string:placeholder_title_deck", "placeholder_title_deck", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7341, 54), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6770, 46)))
    }

  public val Strings.placeholderTitleDeck: StringResource
    get() = StringResources.placeholderTitleDeck

  /**
   * This property resolves to the key "placeholder_title_deck_meta", not to a name matching the
   * property. The French offset 7281 = 7221 + 59 + 1 and the default offset 6718 = 6670 + 47 + 1
   * place it right after placeholderTitleCards.
   */
  public val placeholderTitleTalteTix: StringResource by lazy {
        StringResource("string:placeholder_title_deck_meta", "placeholder_title_deck_meta", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7281, 59), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6718, 51)))
    }

  public val Strings.placeholderTitleTalteTix: StringResource
    get() = StringResources.placeholderTitleTalteTix

  /**
   * The French offset 7396 = 7341 + 54 + 1 and the default offset 6817 = 6770 + 46 + 1, following
   * placeholderTitleDeck.
   */
  public val placeholderTitleFavorite: StringResource by lazy {
        StringResource("string:placeholder_title_favorite", "placeholder_title_favorite", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7396, 62), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6817, 58)))
    }

  public val Strings.placeholderTitleFavorite: StringResource
    get() = StringResources.placeholderTitleFavorite

  /**
   * Like placeholderTitleCards, the plain sealed-items title sits after all its variants. The
   * French offset 8116 = 8024 + 91 + 1 and the default offset 7441 = 7369 + 71 + 1 follow
   * placeholderTitleSealedItemsSold.
   */
  public val placeholderTitleSealedItems: StringResource by lazy {
        StringResource("string:placeholder_title_sealed_items", "placeholder_title_sealed_items", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8116, 74), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7441, 66)))
    }

  public val Strings.placeholderTitleSealedItems: StringResource
    get() = StringResources.placeholderTitleSealedItems

  /**
   * This span opens the sealed-items variants, right after placeholderTitleFavorite: French 7459 =
   * 7396 + 62 + 1 and default 6876 = 6817 + 58 + 1.
   */
  public val placeholderTitleSealedItemsDuplicate: StringResource by
  lazy {
        StringResource("string:placeholder_title_sealed_items_duplicate", "placeholder_title_sealed_items_duplicate", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7459, 88), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6876, 84)))
    }

  public val Strings.placeholderTitleSealedItemsDuplicate: StringResource
    get() =
      StringResources.placeholderTitleSealedItemsDuplicate

  /**
   * The French offset 7548 = 7459 + 88 + 1 and the default offset 6961 = 6876 + 84 + 1, with sizes
   * 97 and 81.
   */
  public val placeholderTitleSealedItemsFrench: StringResource
      by lazy {
        StringResource("string:placeholder_title_sealed_items_french", "placeholder_title_sealed_items_french", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7548, 97), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 6961, 81)))
    }

  public val Strings.placeholderTitleSealedItemsFrench: StringResource
    get() =
      StringResources.placeholderTitleSealedItemsFrench

  /**
   * The French offset 7646 = 7548 + 97 + 1 and the default offset 7043 = 6961 + 81 + 1, following
   * placeholderTitleSealedItemsFrench.
   */
  public
  val placeholderTitleSealedItemsGlobal: StringResource by lazy {
        StringResource("string:placeholder_title_sealed_items_global", "placeholder_title_sealed_items_global", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7646, 93), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7043, 81)))
    }

  public val Strings.placeholderTitleSealedItemsGlobal: StringResource
    get() =
      StringResources.placeholderTitleSealedItemsGlobal

  /**
   * The French offset 7740 = 7646 + 93 + 1 and the default offset 7125 = 7043 + 81 + 1.
   */
  public
  val placeholderTitleSealedItemsGraded: StringResource by lazy {
        StringResource("string:placeholder_title_sealed_items_graded", "placeholder_title_sealed_items_graded", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7740, 93), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7125, 77)))
    }

  public val Strings.placeholderTitleSealedItemsGraded: StringResource
    get() =
      StringResources.placeholderTitleSealedItemsGraded

  /**
   * The French offset 7834 = 7740 + 93 + 1 and the default offset 7203 = 7125 + 77 + 1, following
   * placeholderTitleSealedItemsGraded.
   */
  public val placeholderTitleSealedItemsJapan: StringResource by
  lazy {
        StringResource("string:placeholder_title_sealed_items_japan", "placeholder_title_sealed_items_japan", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7834, 92), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7203, 80)))
    }

  public val Strings.placeholderTitleSealedItemsJapan: StringResource
    get() =
      StringResources.placeholderTitleSealedItemsJapan

  /**
   * The French offset 7927 = 7834 + 92 + 1 and the default offset 7284 = 7203 + 80 + 1.
   */
  public
  val placeholderTitleSealedItemsPurchases: StringResource by lazy {
        StringResource("string:placeholder_title_sealed_items_purchases", "placeholder_title_sealed_items_purchases", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 7927, 96), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7284, 84)))
    }

  public val Strings.placeholderTitleSealedItemsPurchases: StringResource
    get() =
      StringResources.placeholderTitleSealedItemsPurchases

  /**
   * This is the last sealed-items variant: French 8024 = 7927 + 96 + 1 and default 7369 = 7284 +
   * 84 + 1. The plain title follows it in both files.
   */
  public
  val placeholderTitleSealedItemsSold: StringResource by lazy {
        StringResource("string:placeholder_title_sealed_items_sold", "placeholder_title_sealed_items_sold", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8024, 91), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7369, 71)))
    }

  public val Strings.placeholderTitleSealedItemsSold: StringResource
    get() =
      StringResources.placeholderTitleSealedItemsSold

  /**
   * This span follows playerMode, which is declared after it: French 8227 = 8191 + 35 + 1 and
   * default 7544 = 7508 + 35 + 1. Both sizes are 22.
   */
  public val player: StringResource by lazy {
        StringResource("string:player", "player", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8227, 22), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7544, 22)))
    }

  public val Strings.player: StringResource
    get() = StringResources.player

  /**
   * No Strings extension exists for this key. The French offset 8191 = 8116 + 74 + 1 and the
   * default offset 7508 = 7441 + 66 + 1 place it right after placeholderTitleSealedItems.
   */
  public val playerMode: StringResource by lazy {
        StringResource("string:player_mode", "player_mode", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8191, 35), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7508, 35)))
    }

  /**
   * This entry is default-only and has no Strings extension, so it is read only as
   * StringResources.pokedexNum. Its default offset 7567 = 7544 + 22 + 1 follows player, while the
   * French file moves straight from player to prefillOtherLanguages.
   */
  public val pokedexNum: StringResource by lazy {
        StringResource("string:pokedex_num", "pokedex_num", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7567, 39)))
    }

  /**
   * In the French file, 8227 + 22 + 1 = 8250 follows player directly. In the default file, 7567 +
   * 39 + 1 = 7607 first steps over pokedexNum, which only that file contains.
   */
  public
  val prefillOtherLanguages: StringResource by lazy {
        StringResource("string:prefill_other_languages", "prefill_other_languages", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8250, 75), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7607, 71)))
    }

  public val Strings.prefillOtherLanguages: StringResource
    get() = StringResources.prefillOtherLanguages

  /**
   * The plain price entry comes after every price_ variant: French 8829 = 8798 + 30 + 1 and
   * default 8150 = 8119 + 30 + 1 both follow priceWeek.
   */
  public val price: StringResource by lazy {
        StringResource("string:price", "price", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8829, 21), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8150, 21)))
    }

  public val Strings.price: StringResource
    get() = StringResources.price

  /**
   * This is the first price_ span in both files: French 8326 = 8250 + 75 + 1 and default 7679 =
   * 7607 + 71 + 1.
   */
  public
  val priceAvailability: StringResource by lazy {
        StringResource("string:price_availability", "price_availability", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8326, 46), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7679, 42)))
    }

  public val Strings.priceAvailability: StringResource
    get() = StringResources.priceAvailability

  /**
   * The French offset 8373 = 8326 + 46 + 1 and the default offset 7722 = 7679 + 42 + 1. Both sizes
   * are 29.
   */
  public val priceAvg: StringResource by lazy {
        StringResource("string:price_avg", "price_avg", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8373, 29), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7722, 29)))
    }

  public val Strings.priceAvg: StringResource
    get() = StringResources.priceAvg

  /**
   * The French offset 8403 = 8373 + 29 + 1 and the default offset 7752 = 7722 + 29 + 1, following
   * priceAvg.
   */
  public val priceDay: StringResource by lazy {
        StringResource("string:price_day", "price_day", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8403, 29), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7752, 29)))
    }

  public val Strings.priceDay: StringResource
    get() = StringResources.priceDay

  /**
   * The French offset 8433 = 8403 + 29 + 1 and the default offset 7782 = 7752 + 29 + 1, with
   * matching sizes of 26.
   */
  public val priceHigh: StringResource by lazy {
        StringResource("string:price_high", "price_high", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8433, 26), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7782, 26)))
    }

  public val Strings.priceHigh: StringResource
    get() = StringResources.priceHigh

  /**
   * The French offset 8460 = 8433 + 26 + 1 and the default offset 7809 = 7782 + 26 + 1. The French
   * size is 49, against 41 for the default.
   */
  public val priceInList: StringResource by lazy {
        StringResource("string:price_in_list", "price_in_list", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8460, 49), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7809, 41)))
    }

  public val Strings.priceInList: StringResource
    get() = StringResources.priceInList

  /**
   * The French offset 8510 = 8460 + 49 + 1 and the default offset 7851 = 7809 + 41 + 1. The
   * differing sizes of priceInList shift the two files by different amounts.
   */
  public val priceInStock: StringResource by lazy {
        StringResource("string:price_in_stock", "price_in_stock", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8510, 34), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7851, 34)))
    }

  public val Strings.priceInStock: StringResource
    get() = StringResources.priceInStock

  /**
   * The French offset 8545 = 8510 + 34 + 1 and the default offset 7886 = 7851 + 34 + 1.
   */
  public val priceLow: StringResource by lazy {
        StringResource("string:price_low", "price_low", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8545, 21), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7886, 21)))
    }

  public val Strings.priceLow: StringResource
    get() = StringResources.priceLow

  /**
   * The French offset 8567 = 8545 + 21 + 1 and the default offset 7908 = 7886 + 21 + 1, with sizes
   * 32 and 28.
   */
  public val priceMarket: StringResource by lazy {
        StringResource("string:price_market", "price_market", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8567, 32), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7908, 28)))
    }

  public val Strings.priceMarket: StringResource
    get() = StringResources.priceMarket

  /**
   * The French offset 8600 = 8567 + 32 + 1 and the default offset 7937 = 7908 + 28 + 1.
   */
  public val priceMid: StringResource by lazy {
        StringResource("string:price_mid", "price_mid", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8600, 29), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7937, 21)))
    }

  public val Strings.priceMid: StringResource
    get() = StringResources.priceMid

  /**
   * The French offset 8630 = 8600 + 29 + 1 and the default offset 7959 = 7937 + 21 + 1, following
   * priceMid.
   */
  public val priceMin: StringResource by lazy {
        StringResource("string:price_min", "price_min", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8630, 29), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7959, 21)))
    }

  public val Strings.priceMin: StringResource
    get() = StringResources.priceMin

  /**
   * The French offset 8660 = 8630 + 29 + 1 and the default offset 7981 = 7959 + 21 + 1.
   */
  public val priceMonth: StringResource by lazy {
        StringResource("string:price_month", "price_month", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8660, 31), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 7981, 31)))
    }

  public val Strings.priceMonth: StringResource
    get() = StringResources.priceMonth

  /**
   * Here the French size, 38, is smaller than the default's 42, so sizes are not larger in French
   * across the board. The offsets are 8692 = 8660 + 31 + 1 and 8013 = 7981 + 31 + 1.
   */
  public val priceOutOfStock: StringResource by lazy {
        StringResource("string:price_out_of_stock", "price_out_of_stock", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8692, 38), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8013, 42)))
    }

  public val Strings.priceOutOfStock: StringResource
    get() = StringResources.priceOutOfStock

  /**
   * No Strings extension exists for this key. The French offset 8731 = 8692 + 38 + 1 and the
   * default offset 8056 = 8013 + 42 + 1.
   */
  public val priceTmpGain: StringResource by lazy {
        StringResource("string:price_tmp_gain", "price_tmp_gain", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8731, 34), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8056, 34)))
    }

  /**
   * The French offset 8766 = 8731 + 34 + 1 and the default offset 8091 = 8056 + 34 + 1, following
   * priceTmpGain.
   */
  public val priceTrend: StringResource by lazy {
        StringResource("string:price_trend", "price_trend", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8766, 31), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8091, 27)))
    }

  public val Strings.priceTrend: StringResource
    get() = StringResources.priceTrend

  /**
   * This is the last price_ span: French 8798 = 8766 + 31 + 1 and default 8119 = 8091 + 27 + 1.
   */
  public val priceWeek: StringResource by lazy {
        StringResource("string:price_week", "price_week", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8798, 30), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8119, 30)))
    }

  public val Strings.priceWeek: StringResource
    get() = StringResources.priceWeek

  /**
   * The French size, 23, is below the default's 27. The offsets 8851 = 8829 + 21 + 1 and 8172 =
   * 8150 + 21 + 1 follow the plain price entry.
   */
  public val profile: StringResource by lazy {
        StringResource("string:profile", "profile", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8851, 23), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8172, 27)))
    }

  public val Strings.profile: StringResource
    get() = StringResources.profile

  /**
   * The French offset 8875 = 8851 + 23 + 1 and the default offset 8200 = 8172 + 27 + 1, with sizes
   * 30 and 22.
   */
  public val profit: StringResource by lazy {
        StringResource("string:profit", "profit", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8875, 30), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8200, 22)))
    }

  public val Strings.profit: StringResource
    get() = StringResources.profit

  /**
   * The French offset 8906 = 8875 + 30 + 1 and the default offset 8223 = 8200 + 22 + 1, following
   * profit.
   */
  public
  val recommendedBuildVersion: StringResource by lazy {
        StringResource("string:recommended_build_version", "recommended_build_version", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8906, 69), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8223, 61)))
    }

  public val Strings.recommendedBuildVersion: StringResource
    get() = StringResources.recommendedBuildVersion

  /**
   * This entry is default-only, at 8285 = 8223 + 61 + 1, right after recommendedBuildVersion.
   * Every language gets the single unqualified item at size 22.
   */
  public val reddit: StringResource by lazy {
        StringResource("string:reddit", "reddit", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8285, 22)))
    }

  public val Strings.reddit: StringResource
    get() = StringResources.reddit

  /**
   * No Strings extension exists for this key. The French offset 8976 = 8906 + 69 + 1 skips reddit,
   * and the default offset 8308 = 8285 + 22 + 1 steps over it.
   */
  public val releaseDate: StringResource by lazy {
        StringResource("string:release_date", "release_date", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 8976, 32), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8308, 36)))
    }

  /**
   * The plain sealed entry comes after sealed_item: French 9086 = 9050 + 35 + 1 and default 8418 =
   * 8382 + 35 + 1.
   */
  public val sealed: StringResource by lazy {
        StringResource("string:sealed", "sealed", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9086, 26), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8418, 22)))
    }

  public val Strings.sealed: StringResource
    get() = StringResources.sealed

  /**
   * No Strings extension exists for this key. It follows sealedItems: French 9050 = 9009 + 40 + 1
   * and default 8382 = 8345 + 36 + 1.
   */
  public val sealedItem: StringResource by lazy {
        StringResource("string:sealed_item", "sealed_item", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9050, 35), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8382, 35)))
    }

  /**
   * No Strings extension exists for this key either. The French offset 9009 = 8976 + 32 + 1 and
   * the default offset 8345 = 8308 + 36 + 1, following releaseDate.
   */
  public val sealedItems: StringResource by lazy {
        StringResource("string:sealed_items", "sealed_items", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9009, 40), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8345, 36)))
    }

  /**
   * This span follows searchHint, which is declared after it: French 9149 = 9113 + 35 + 1 and
   * default 8469 = 8441 + 27 + 1.
   */
  public val search: StringResource by lazy {
        StringResource("string:search", "search", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9149, 30), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8469, 22)))
    }

  public val Strings.search: StringResource
    get() = StringResources.search

  /**
   * No Strings extension exists for this key. The French offset 9113 = 9086 + 26 + 1 and the
   * default offset 8441 = 8418 + 22 + 1 place it right after sealed.
   */
  public val searchHint: StringResource by lazy {
        StringResource("string:search_hint", "search_hint", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9113, 35), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8441, 27)))
    }

  /**
   * The plain sell entry follows sellCurrency: French 9218 = 9180 + 37 + 1 and default 8534 = 8492
   * + 41 + 1.
   */
  public val sell: StringResource by lazy {
        StringResource("string:sell", "sell", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9218, 20), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8534, 20)))
    }

  public val Strings.sell: StringResource
    get() = StringResources.sell

  /**
   * The French offset 9180 = 9149 + 30 + 1 and the default offset 8492 = 8469 + 22 + 1, following
   * search. The French size, 37, is below the default's 41.
   */
  public
  val sellCurrency: StringResource by lazy {
        StringResource("string:sell_currency", "sell_currency", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9180, 37), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8492, 41)))
    }

  public val Strings.sellCurrency: StringResource
    get() = StringResources.sellCurrency

  /**
   * This span follows settingsLogout: French 9279 = 9239 + 39 + 1 and default 8587 = 8555 + 31 +
   * 1.
   */
  public val settings: StringResource by lazy {
        StringResource("string:settings", "settings", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9279, 32), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8587, 28)))
    }

  public val Strings.settings: StringResource
    get() = StringResources.settings

  /**
   * The French offset 9239 = 9218 + 20 + 1 and the default offset 8555 = 8534 + 20 + 1, directly
   * after sell.
   */
  public val settingsLogout: StringResource by lazy {
        StringResource("string:settings_logout", "settings_logout", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9239, 39), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8555, 31)))
    }

  public val Strings.settingsLogout: StringResource
    get() = StringResources.settingsLogout

  /**
   * The French offset 9312 = 9279 + 32 + 1 and the default offset 8616 = 8587 + 28 + 1, with sizes
   * 51 and 43.
   */
  public val showMetaDecks: StringResource by lazy {
        StringResource("string:show_meta_decks", "show_meta_decks", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9312, 51), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8616, 43)))
    }

  public val Strings.showMetaDecks: StringResource
    get() = StringResources.showMetaDecks

  /**
   * The French offset 9364 = 9312 + 51 + 1 and the default offset 8660 = 8616 + 43 + 1. The French
   * size, 30, is below the default's 34.
   */
  public val showPrice: StringResource by lazy {
        StringResource("string:show_price", "show_price", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9364, 30), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8660, 34)))
    }

  public val Strings.showPrice: StringResource
    get() = StringResources.showPrice

  /**
   * No Strings extension exists for this key. The French offset 9395 = 9364 + 30 + 1 and the
   * default offset 8695 = 8660 + 34 + 1.
   */
  public
  val smartEbaySearch: StringResource by lazy {
        StringResource("string:smart_ebay_search", "smart_ebay_search", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9395, 49), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8695, 45)))
    }

  /**
   * The French offset 9445 = 9395 + 49 + 1 and the default offset 8741 = 8695 + 45 + 1, following
   * smartEbaySearch.
   */
  public val sold: StringResource by lazy {
        StringResource("string:sold", "sold", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9445, 20), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8741, 20)))
    }

  public val Strings.sold: StringResource
    get() = StringResources.sold

  /**
   * The French offset 9466 = 9445 + 20 + 1 and the default offset 8762 = 8741 + 20 + 1, with sizes
   * 85 and 69.
   */
  public val subFavoriteList: StringResource by lazy {
        StringResource("string:sub_favorite_list", "sub_favorite_list", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9466, 85), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8762, 69)))
    }

  public val Strings.subFavoriteList: StringResource
    get() = StringResources.subFavoriteList

  /**
   * The plain subscribe entry follows all subscribe_ variants: French 9999 = 9924 + 74 + 1 and
   * default 9167 = 9096 + 70 + 1, both after subscribeSealedPrice.
   */
  public val subscribe: StringResource by lazy {
        StringResource("string:subscribe", "subscribe", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9999, 29), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9167, 29)))
    }

  public val Strings.subscribe: StringResource
    get() = StringResources.subscribe

  /**
   * This is the first subscribe_ span: French 9552 = 9466 + 85 + 1 and default 8832 = 8762 + 69 +
   * 1.
   */
  public
  val subscribeCardPrice: StringResource by lazy {
        StringResource("string:subscribe_card_price", "subscribe_card_price", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9552, 80), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8832, 60)))
    }

  public val Strings.subscribeCardPrice: StringResource
    get() = StringResources.subscribeCardPrice

  /**
   * The French offset 9633 = 9552 + 80 + 1 and the default offset 8893 = 8832 + 60 + 1, with sizes
   * 119 and 111.
   */
  public
  val subscribeCollectionEstimation: StringResource by lazy {
        StringResource("string:subscribe_collection_estimation", "subscribe_collection_estimation", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9633, 119), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 8893, 111)))
    }

  public val Strings.subscribeCollectionEstimation: StringResource
    get() =
      StringResources.subscribeCollectionEstimation

  /**
   * The French offset 9753 = 9633 + 119 + 1 and the default offset 9005 = 8893 + 111 + 1.
   */
  public val subscribeHome: StringResource by lazy {
        StringResource("string:subscribe_home", "subscribe_home", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9753, 106), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9005, 90)))
    }

  public val Strings.subscribeHome: StringResource
    get() = StringResources.subscribeHome

  /**
   * No Strings extension exists for this key. The French offset 9860 = 9753 + 106 + 1 follows
   * subscribeHome. The default item sits at 10440, while the default span after subscribeHome is
   * subscribeSealedPrice at 9005 + 90 + 1 = 9096; each item carries its own offset.
   */
  public val subscribePrice: StringResource by lazy {
        StringResource("string:subscribe_price", "subscribe_price", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9860, 63), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10440, 51)))
    }

  /**
   * The French offset 9924 = 9860 + 63 + 1 follows subscribePrice. The default offset 9096 = 9005
   * + 90 + 1 follows subscribeHome directly.
   */
  public
  val subscribeSealedPrice: StringResource by lazy {
        StringResource("string:subscribe_sealed_price", "subscribe_sealed_price", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 9924, 74), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9096, 70)))
    }

  public val Strings.subscribeSealedPrice: StringResource
    get() = StringResources.subscribeSealedPrice

  /**
   * No Strings extension exists for this key. The French offset 10029 = 9999 + 29 + 1 and the
   * default offset 9197 = 9167 + 29 + 1 follow subscribe.
   */
  public val subscription: StringResource by lazy {
        StringResource("string:subscription", "subscription", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10029, 36), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9197, 36)))
    }

  /**
   * No Strings extension exists for this key. The French offset 10066 = 10029 + 36 + 1 and the
   * default offset 9234 = 9197 + 36 + 1.
   */
  public
  val successfulSaleEbay: StringResource by lazy {
        StringResource("string:successful_sale_ebay", "successful_sale_ebay", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10066, 52), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9234, 44)))
    }

  /**
   * No Strings extension exists for this key. The French offset 10119 = 10066 + 52 + 1 and the
   * default offset 9279 = 9234 + 44 + 1, with sizes 110 and 106.
   */
  public
  val switchFilterAccounts: StringResource by lazy {
        StringResource("string:switch_filter_accounts", "switch_filter_accounts", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10119, 110), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9279, 106)))
    }

  /**
   * The French offset 10230 = 10119 + 110 + 1 and the default offset 9386 = 9279 + 106 + 1. The
   * French size, 52, is well above the default's 36.
   */
  public val syncSuccess: StringResource by lazy {
        StringResource("string:sync_success", "sync_success", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10230, 52), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9386, 36)))
    }

  public val Strings.syncSuccess: StringResource
    get() = StringResources.syncSuccess

  /**
   * This span follows topProfit, which is declared after it: French 10338 = 10283 + 54 + 1 and
   * default 9470 = 9423 + 46 + 1. Both sizes are 15.
   */
  public val top: StringResource by lazy {
        StringResource("string:top", "top", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10338, 15), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9470, 15)))
    }

  public val Strings.top: StringResource
    get() = StringResources.top

  /**
   * The French offset 10283 = 10230 + 52 + 1 and the default offset 9423 = 9386 + 36 + 1,
   * following syncSuccess.
   */
  public val topProfit: StringResource by lazy {
        StringResource("string:top_profit", "top_profit", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10283, 54), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9423, 46)))
    }

  public val Strings.topProfit: StringResource
    get() = StringResources.topProfit

  /**
   * The French offset 10354 = 10338 + 15 + 1 and the default offset 9486 = 9470 + 15 + 1,
   * following top.
   */
  public val total: StringResource by lazy {
        StringResource("string:total", "total", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10354, 21), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9486, 21)))
    }

  public val Strings.total: StringResource
    get() = StringResources.total

  /**
   * No Strings extension exists for this key. It follows trackingDescription: French 10477 = 10376
   * + 100 + 1 and default 9597 = 9508 + 88 + 1, with sizes 48 and 28.
   */
  public val tracking: StringResource by lazy {
        StringResource("string:tracking", "tracking", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10477, 48), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9597, 28)))
    }

  /**
   * The French offset 10376 = 10354 + 21 + 1 and the default offset 9508 = 9486 + 21 + 1,
   * following total.
   */
  public val trackingDescription: StringResource by lazy {
        StringResource("string:tracking_description", "tracking_description", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10376, 100), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9508, 88)))
    }

  public val Strings.trackingDescription: StringResource
    get() = StringResources.trackingDescription

  /**
   * The French offset 10526 = 10477 + 48 + 1 and the default offset 9626 = 9597 + 28 + 1,
   * following tracking.
   */
  public val unique: StringResource by lazy {
        StringResource("string:unique", "unique", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10526, 22), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9626, 22)))
    }

  public val Strings.unique: StringResource
    get() = StringResources.unique

  /**
   * The French offset 10549 = 10526 + 22 + 1 and the default offset 9649 = 9626 + 22 + 1. Both
   * sizes are 36.
   */
  public
  val updateCardName: StringResource by lazy {
        StringResource("string:update_card_name", "update_card_name", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10549, 36), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9649, 36)))
    }

  public val Strings.updateCardName: StringResource
    get() = StringResources.updateCardName

  /**
   * The French offset 10586 = 10549 + 36 + 1 and the default offset 9686 = 9649 + 36 + 1, with
   * sizes 43 and 35.
   */
  public val updateDeck: StringResource by lazy {
        StringResource("string:update_deck", "update_deck", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10586, 43), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9686, 35)))
    }

  public val Strings.updateDeck: StringResource
    get() = StringResources.updateDeck

  /**
   * The plain update entry follows updateListFavorite: French 10695 = 10630 + 64 + 1 and default
   * 9779 = 9722 + 56 + 1.
   */
  public val update: StringResource by lazy {
        StringResource("string:update", "update", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10695, 26), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9779, 22)))
    }

  public val Strings.update: StringResource
    get() = StringResources.update

  /**
   * No Strings extension exists for this key. The French offset 10630 = 10586 + 43 + 1 and the
   * default offset 9722 = 9686 + 35 + 1, directly after updateDeck.
   */
  public
  val updateListFavorite: StringResource by lazy {
        StringResource("string:update_list_favorite", "update_list_favorite", setOf(ResourceItem(setOf(LanguageQualifier("fr")),"composeResources/apptcg.shared.generated.resources/values-fr/strings.commonMain.cvr", 10630, 64), ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9722, 56)))
    }

  /**
   * This entry is default-only, at 9802 = 9779 + 22 + 1, after update. Its single unqualified item
   * serves every language.
   */
  public val usage: StringResource by lazy {
        StringResource("string:usage", "usage", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9802, 21)))
    }

  /**
   * This is the last forwarding getter. Like the others, it is usable only with StringResources in
   * scope as a receiver, and it returns the cached instance.
   */
  public val Strings.usage: StringResource
    get() = StringResources.usage
}
