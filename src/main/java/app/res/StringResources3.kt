/*
 * Gives each of these screen strings a StringResource that the compose resources library reads
 * from one byte span of the shared default .cvr file. A public getter on Strings, and so on
 * Res.string and EmptyStateIcons as well, hands back a private lazy value that is built on first
 * read. ResourceItem fixes each span by offset and size, and the spans chain: each starts at the
 * previous span's offset plus size plus one. That chain follows file order, not the order written
 * here, so the offsets only hold for the file as it is laid out now.
 */
@file:OptIn(InternalResourceApi::class)

package app.res

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

// The strings that the screens name besides those in StringResources and StringResources2. They
// share the default file with them: these entries fill the bytes before my_decks (offset 4937)
// and follow yes (which ends at 9931). Each has only the default item.

public val Strings.about_text: StringResource
  get() = about_textString

/**
 * Built on the first read of about_text and kept after that. The default mode of by lazy lets only
 * one thread build it. Its single item has no qualifiers, so it is the one picked whatever the
 * locale.
 */
private val about_textString: StringResource by lazy {
      // ResourceItem's last two arguments are the byte offset and the size within the .cvr path.
      // Here that is bytes 0 to 69, the start of the file. If this text grew to 72 bytes,
      // about_title would have to start at 73 and every later offset would move by 2.
      StringResource("string:about_text", "about_text", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 0, 70)))
}

/**
 * Every read of this getter returns the same cached instance, whether it is reached as
 * Strings.about_title or Res.string.about_title.
 */
public val Strings.about_title: StringResource
  get() = about_titleString

/**
 * Bytes 71 to 105. 71 is about_text's 0 + 70 + 1, and 71 + 35 + 1 = 107 gives account_action's
 * start.
 */
private val about_titleString: StringResource by lazy {
      StringResource("string:about_title", "about_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 71, 35)))
}

public val Strings.account_action: StringResource
  get() = account_actionString

/**
 * Bytes 107 to 148; 107 is about_title's 71 + 35 + 1.
 */
private val account_actionString: StringResource by lazy {
      StringResource("string:account_action", "account_action", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 107, 42)))
}

public val Strings.account_title: StringResource
  get() = account_titleString

/**
 * Bytes 150 to 190; 150 is account_action's 107 + 42 + 1.
 */
private val account_titleString: StringResource by lazy {
      StringResource("string:account_title", "account_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 150, 41)))
}

public val Strings.add: StringResource
  get() = addString

/**
 * Bytes 192 to 206, one of the two shortest spans here at 15 bytes; 192 is account_title's 150 +
 * 41 + 1.
 */
private val addString: StringResource by lazy {
      StringResource("string:add", "add", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 192, 15)))
}

public val Strings.add_card_name: StringResource
  get() = add_card_nameString

/**
 * Bytes 208 to 248; 208 is add's 192 + 15 + 1.
 */
private val add_card_nameString: StringResource by lazy {
      StringResource("string:add_card_name", "add_card_name", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 208, 41)))
}

public val Strings.add_to_favorites: StringResource
  get() = add_to_favoritesString

/**
 * Bytes 250 to 297; 250 is add_card_name's 208 + 41 + 1.
 */
private val add_to_favoritesString: StringResource by lazy {
      StringResource("string:add_to_favorites", "add_to_favorites", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 250, 48)))
}

public val Strings.added_date_format: StringResource
  get() = added_date_formatString

/**
 * Bytes 299 to 347; 299 is add_to_favorites's 250 + 48 + 1.
 */
private val added_date_formatString: StringResource by lazy {
      StringResource("string:added_date_format", "added_date_format", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 299, 49)))
}

/**
 * Written between added_date_format and anonymous_sign_in, but its span lies near the end of the
 * file.
 */
public val Strings.added_on: StringResource
  get() = added_onString

/**
 * Bytes 10387 to 10438, the highest span here. 10387 is google_sign_in's 10336 + 50 + 1, not
 * added_date_format's end.
 */
private val added_onString: StringResource by lazy {
      StringResource("string:added_on", "added_on", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10387, 52)))
}

public val Strings.anonymous_sign_in: StringResource
  get() = anonymous_sign_inString

/**
 * Starts at 378, not at added_date_format's 299 + 49 + 1 = 349, so no entry in this file reads
 * bytes 349 to 377. It spans 378 to 426.
 */
private val anonymous_sign_inString: StringResource by lazy {
      StringResource("string:anonymous_sign_in", "anonymous_sign_in", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 378, 49)))
}

public val Strings.apple_sign_in: StringResource
  get() = apple_sign_inString

/**
 * Bytes 428 to 468; 428 is anonymous_sign_in's 378 + 49 + 1.
 */
private val apple_sign_inString: StringResource by lazy {
      StringResource("string:apple_sign_in", "apple_sign_in", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 428, 41)))
}

public val Strings.buy: StringResource
  get() = buyString

/**
 * Bytes 470 to 484, 15 bytes like add; 470 is apple_sign_in's 428 + 41 + 1.
 */
private val buyString: StringResource by lazy {
      StringResource("string:buy", "buy", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 470, 15)))
}

public val Strings.buy_currency: StringResource
  get() = buy_currencyString

/**
 * Bytes 486 to 521; 486 is buy's 470 + 15 + 1.
 */
private val buy_currencyString: StringResource by lazy {
      StringResource("string:buy_currency", "buy_currency", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 486, 36)))
}

public val Strings.buy_price: StringResource
  get() = buy_priceString

/**
 * Bytes 523 to 551; 523 is buy_currency's 486 + 36 + 1.
 */
private val buy_priceString: StringResource by lazy {
      StringResource("string:buy_price", "buy_price", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 523, 29)))
}

public val Strings.cancel: StringResource
  get() = cancelString

/**
 * Bytes 553 to 574; 553 is buy_price's 523 + 29 + 1.
 */
private val cancelString: StringResource by lazy {
      StringResource("string:cancel", "cancel", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 553, 22)))
}

public val Strings.card: StringResource
  get() = cardString

/**
 * Bytes 576 to 595; 576 is cancel's 553 + 22 + 1.
 */
private val cardString: StringResource by lazy {
      StringResource("string:card", "card", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 576, 20)))
}

public val Strings.cards: StringResource
  get() = cardsString

/**
 * Bytes 597 to 617; 597 is card's 576 + 20 + 1.
 */
private val cardsString: StringResource by lazy {
      StringResource("string:cards", "cards", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 597, 21)))
}

/**
 * The getter and the key both keep the name changeCardString, so the private value carries a
 * doubled String suffix.
 */
public val Strings.changeCardString: StringResource
  get() = changeCardStringString

/**
 * Bytes 619 to 666; 619 is cards's 597 + 21 + 1.
 */
private val changeCardStringString: StringResource by lazy {
      StringResource("string:changeCardString", "changeCardString", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 619, 48)))
}

public val Strings.choose_favorite_lists: StringResource
  get() = choose_favorite_listsString

/**
 * Bytes 668 to 724; 668 is changeCardString's 619 + 48 + 1.
 */
private val choose_favorite_listsString: StringResource by lazy {
      StringResource("string:choose_favorite_lists", "choose_favorite_lists", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 668, 57)))
}

public val Strings.collectorUsage: StringResource
  get() = collectorUsageString

/**
 * Bytes 726 to 767; 726 is choose_favorite_lists's 668 + 57 + 1.
 */
private val collectorUsageString: StringResource by lazy {
      StringResource("string:collectorUsage", "collectorUsage", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 726, 42)))
}

public val Strings.comment: StringResource
  get() = commentString

/**
 * Bytes 769 to 795; 769 is collectorUsage's 726 + 42 + 1.
 */
private val commentString: StringResource by lazy {
      StringResource("string:comment", "comment", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 769, 27)))
}

public val Strings.confirm: StringResource
  get() = confirmString

/**
 * Bytes 797 to 823; 797 is comment's 769 + 27 + 1.
 */
private val confirmString: StringResource by lazy {
      StringResource("string:confirm", "confirm", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 797, 27)))
}

public val Strings.confirm_delete_message: StringResource
  get() = confirm_delete_messageString

/**
 * Bytes 825 to 886; 825 is confirm's 797 + 27 + 1.
 */
private val confirm_delete_messageString: StringResource by lazy {
      StringResource("string:confirm_delete_message", "confirm_delete_message", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 825, 62)))
}

public val Strings.copy: StringResource
  get() = copyString

/**
 * Bytes 888 to 907; 888 is confirm_delete_message's 825 + 62 + 1.
 */
private val copyString: StringResource by lazy {
      StringResource("string:copy", "copy", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 888, 20)))
}

public val Strings.countryGlobal: StringResource
  get() = countryGlobalString

/**
 * Bytes 909 to 949; 909 is copy's 888 + 20 + 1.
 */
private val countryGlobalString: StringResource by lazy {
      StringResource("string:countryGlobal", "countryGlobal", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 909, 41)))
}

public val Strings.countryJapan: StringResource
  get() = countryJapanString

/**
 * Bytes 951 to 990; 951 is countryGlobal's 909 + 41 + 1.
 */
private val countryJapanString: StringResource by lazy {
      StringResource("string:countryJapan", "countryJapan", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 951, 40)))
}

public val Strings.countTitle: StringResource
  get() = countTitleString

/**
 * Bytes 992 to 1025; 992 is countryJapan's 951 + 40 + 1.
 */
private val countTitleString: StringResource by lazy {
      StringResource("string:countTitle", "countTitle", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 992, 34)))
}

public val Strings.create_this_item_in_bulk: StringResource
  get() = create_this_item_in_bulkString

/**
 * Bytes 1027 to 1090; 1027 is countTitle's 992 + 34 + 1.
 */
private val create_this_item_in_bulkString: StringResource by lazy {
      StringResource("string:create_this_item_in_bulk", "create_this_item_in_bulk", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1027, 64)))
}

public val Strings.date_format: StringResource
  get() = date_formatString

/**
 * Bytes 1092 to 1126; 1092 is create_this_item_in_bulk's 1027 + 64 + 1.
 */
private val date_formatString: StringResource by lazy {
      StringResource("string:date_format", "date_format", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1092, 35)))
}

public val Strings.deck_copy: StringResource
  get() = deck_copyString

/**
 * Bytes 1128 to 1156; 1128 is date_format's 1092 + 35 + 1.
 */
private val deck_copyString: StringResource by lazy {
      StringResource("string:deck_copy", "deck_copy", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1128, 29)))
}

public val Strings.deck_meta: StringResource
  get() = deck_metaString

/**
 * Bytes 1158 to 1186; 1158 is deck_copy's 1128 + 29 + 1.
 */
private val deck_metaString: StringResource by lazy {
      StringResource("string:deck_meta", "deck_meta", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1158, 29)))
}

public val Strings.details: StringResource
  get() = detailsString

/**
 * Bytes 1188 to 1214; 1188 is deck_meta's 1158 + 29 + 1.
 */
private val detailsString: StringResource by lazy {
      StringResource("string:details", "details", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1188, 27)))
}

public val Strings.display_title: StringResource
  get() = display_titleString

/**
 * Bytes 1216 to 1256; 1216 is details's 1188 + 27 + 1.
 */
private val display_titleString: StringResource by lazy {
      StringResource("string:display_title", "display_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1216, 41)))
}

public val Strings.edit_list: StringResource
  get() = edit_listString

/**
 * Bytes 1258 to 1286; 1258 is display_title's 1216 + 41 + 1.
 */
private val edit_listString: StringResource by lazy {
      StringResource("string:edit_list", "edit_list", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1258, 29)))
}

public val Strings.emptyDeckMessage: StringResource
  get() = emptyDeckMessageString

/**
 * Bytes 1288 to 1335; 1288 is edit_list's 1258 + 29 + 1.
 */
private val emptyDeckMessageString: StringResource by lazy {
      StringResource("string:emptyDeckMessage", "emptyDeckMessage", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1288, 48)))
}

public val Strings.emptyDeckTitle: StringResource
  get() = emptyDeckTitleString

/**
 * Bytes 1337 to 1382; 1337 is emptyDeckMessage's 1288 + 48 + 1.
 */
private val emptyDeckTitleString: StringResource by lazy {
      StringResource("string:emptyDeckTitle", "emptyDeckTitle", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1337, 46)))
}

public val Strings.english: StringResource
  get() = englishString

/**
 * Bytes 1384 to 1410; 1384 is emptyDeckTitle's 1337 + 46 + 1.
 */
private val englishString: StringResource by lazy {
      StringResource("string:english", "english", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1384, 27)))
}

public val Strings.error_title: StringResource
  get() = error_titleString

/**
 * Bytes 1412 to 1446; 1412 is english's 1384 + 27 + 1.
 */
private val error_titleString: StringResource by lazy {
      StringResource("string:error_title", "error_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1412, 35)))
}

public val Strings.facebook_sign_in: StringResource
  get() = facebook_sign_inString

/**
 * Bytes 1448 to 1495; 1448 is error_title's 1412 + 35 + 1.
 */
private val facebook_sign_inString: StringResource by lazy {
      StringResource("string:facebook_sign_in", "facebook_sign_in", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1448, 48)))
}

public val Strings.favorite: StringResource
  get() = favoriteString

/**
 * Bytes 1497 to 1524; 1497 is facebook_sign_in's 1448 + 48 + 1.
 */
private val favoriteString: StringResource by lazy {
      StringResource("string:favorite", "favorite", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1497, 28)))
}

public val Strings.favorite_lists_create: StringResource
  get() = favorite_lists_createString

/**
 * Bytes 1526 to 1582; 1526 is favorite's 1497 + 28 + 1.
 */
private val favorite_lists_createString: StringResource by lazy {
      StringResource("string:favorite_lists_create", "favorite_lists_create", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1526, 57)))
}

public val Strings.favorite_lists_empty: StringResource
  get() = favorite_lists_emptyString

/**
 * Bytes 1584 to 1639; 1584 is favorite_lists_create's 1526 + 57 + 1.
 */
private val favorite_lists_emptyString: StringResource by lazy {
      StringResource("string:favorite_lists_empty", "favorite_lists_empty", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1584, 56)))
}

public val Strings.french: StringResource
  get() = frenchString

/**
 * Bytes 1641 to 1662; 1641 is favorite_lists_empty's 1584 + 56 + 1.
 */
private val frenchString: StringResource by lazy {
      StringResource("string:french", "french", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1641, 22)))
}

public val Strings.frenchLabel: StringResource
  get() = frenchLabelString

/**
 * Bytes 1664 to 1698; 1664 is french's 1641 + 22 + 1.
 */
private val frenchLabelString: StringResource by lazy {
      StringResource("string:frenchLabel", "frenchLabel", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1664, 35)))
}

public val Strings.general_dialog: StringResource
  get() = general_dialogString

/**
 * Bytes 1700 to 1741; 1700 is frenchLabel's 1664 + 35 + 1.
 */
private val general_dialogString: StringResource by lazy {
      StringResource("string:general_dialog", "general_dialog", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1700, 42)))
}

public val Strings.general_extra_dialog: StringResource
  get() = general_extra_dialogString

/**
 * Bytes 1743 to 1798; 1743 is general_dialog's 1700 + 42 + 1.
 */
private val general_extra_dialogString: StringResource by lazy {
      StringResource("string:general_extra_dialog", "general_extra_dialog", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1743, 56)))
}

public val Strings.general_title: StringResource
  get() = general_titleString

/**
 * Bytes 1800 to 1840; 1800 is general_extra_dialog's 1743 + 56 + 1.
 */
private val general_titleString: StringResource by lazy {
      StringResource("string:general_title", "general_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1800, 41)))
}

public val Strings.general_toggle: StringResource
  get() = general_toggleString

/**
 * Bytes 1842 to 1883; 1842 is general_title's 1800 + 41 + 1.
 */
private val general_toggleString: StringResource by lazy {
      StringResource("string:general_toggle", "general_toggle", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1842, 42)))
}

public val Strings.globalJapanLabel: StringResource
  get() = globalJapanLabelString

/**
 * Bytes 1885 to 1932; 1885 is general_toggle's 1842 + 42 + 1.
 */
private val globalJapanLabelString: StringResource by lazy {
      StringResource("string:globalJapanLabel", "globalJapanLabel", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1885, 48)))
}

public val Strings.globalLabel: StringResource
  get() = globalLabelString

/**
 * Bytes 1934 to 1968; 1934 is globalJapanLabel's 1885 + 48 + 1.
 */
private val globalLabelString: StringResource by lazy {
      StringResource("string:globalLabel", "globalLabel", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1934, 35)))
}

public val Strings.grading: StringResource
  get() = gradingString

/**
 * Bytes 1970 to 1996; 1970 is globalLabel's 1934 + 35 + 1.
 */
private val gradingString: StringResource by lazy {
      StringResource("string:grading", "grading", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1970, 27)))
}

public val Strings.home_cards: StringResource
  get() = home_cardsString

/**
 * Bytes 1998 to 2031; 1998 is grading's 1970 + 27 + 1.
 */
private val home_cardsString: StringResource by lazy {
      StringResource("string:home_cards", "home_cards", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 1998, 34)))
}

public val Strings.home_decks: StringResource
  get() = home_decksString

/**
 * Bytes 2033 to 2066; 2033 is home_cards's 1998 + 34 + 1.
 */
private val home_decksString: StringResource by lazy {
      StringResource("string:home_decks", "home_decks", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2033, 34)))
}

public val Strings.home_favorites: StringResource
  get() = home_favoritesString

/**
 * Bytes 2068 to 2109; 2068 is home_decks's 2033 + 34 + 1.
 */
private val home_favoritesString: StringResource by lazy {
      StringResource("string:home_favorites", "home_favorites", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2068, 42)))
}

public val Strings.home_french: StringResource
  get() = home_frenchString

/**
 * Bytes 2111 to 2145; 2111 is home_favorites's 2068 + 42 + 1.
 */
private val home_frenchString: StringResource by lazy {
      StringResource("string:home_french", "home_french", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2111, 35)))
}

public val Strings.home_global: StringResource
  get() = home_globalString

/**
 * Bytes 2147 to 2181; 2147 is home_french's 2111 + 35 + 1.
 */
private val home_globalString: StringResource by lazy {
      StringResource("string:home_global", "home_global", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2147, 35)))
}

public val Strings.home_japan: StringResource
  get() = home_japanString

/**
 * Bytes 2183 to 2216; 2183 is home_global's 2147 + 35 + 1.
 */
private val home_japanString: StringResource by lazy {
      StringResource("string:home_japan", "home_japan", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2183, 34)))
}

public val Strings.home_my_stats: StringResource
  get() = home_my_statsString

/**
 * Bytes 2218 to 2258; 2218 is home_japan's 2183 + 34 + 1.
 */
private val home_my_statsString: StringResource by lazy {
      StringResource("string:home_my_stats", "home_my_stats", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2218, 41)))
}

public val Strings.home_premium_button: StringResource
  get() = home_premium_buttonString

/**
 * Bytes 2260 to 2314; 2260 is home_my_stats's 2218 + 41 + 1.
 */
private val home_premium_buttonString: StringResource by lazy {
      StringResource("string:home_premium_button", "home_premium_button", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2260, 55)))
}

public val Strings.home_premium_title: StringResource
  get() = home_premium_titleString

/**
 * Bytes 2316 to 2365; 2316 is home_premium_button's 2260 + 55 + 1.
 */
private val home_premium_titleString: StringResource by lazy {
      StringResource("string:home_premium_title", "home_premium_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2316, 50)))
}

public val Strings.home_search: StringResource
  get() = home_searchString

/**
 * Bytes 2367 to 2401; 2367 is home_premium_title's 2316 + 50 + 1.
 */
private val home_searchString: StringResource by lazy {
      StringResource("string:home_search", "home_search", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2367, 35)))
}

public val Strings.home_settings: StringResource
  get() = home_settingsString

/**
 * Bytes 2403 to 2443; 2403 is home_search's 2367 + 35 + 1.
 */
private val home_settingsString: StringResource by lazy {
      StringResource("string:home_settings", "home_settings", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2403, 41)))
}

public val Strings.home_store_info: StringResource
  get() = home_store_infoString

/**
 * Bytes 2445 to 2487; 2445 is home_settings's 2403 + 41 + 1.
 */
private val home_store_infoString: StringResource by lazy {
      StringResource("string:home_store_info", "home_store_info", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2445, 43)))
}

public val Strings.home_title: StringResource
  get() = home_titleString

/**
 * Bytes 2489 to 2514; 2489 is home_store_info's 2445 + 43 + 1.
 */
private val home_titleString: StringResource by lazy {
      StringResource("string:home_title", "home_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2489, 26)))
}

public val Strings.import_deck: StringResource
  get() = import_deckString

/**
 * Bytes 2516 to 2550; 2516 is home_title's 2489 + 26 + 1.
 */
private val import_deckString: StringResource by lazy {
      StringResource("string:import_deck", "import_deck", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2516, 35)))
}

public val Strings.import_switch_label: StringResource
  get() = import_switch_labelString

/**
 * Bytes 2552 to 2606; 2552 is import_deck's 2516 + 35 + 1.
 */
private val import_switch_labelString: StringResource by lazy {
      StringResource("string:import_switch_label", "import_switch_label", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2552, 55)))
}

public val Strings.item_name: StringResource
  get() = item_nameString

/**
 * Bytes 2608 to 2636; 2608 is import_switch_label's 2552 + 55 + 1.
 */
private val item_nameString: StringResource by lazy {
      StringResource("string:item_name", "item_name", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2608, 29)))
}

public val Strings.japan_title: StringResource
  get() = japan_titleString

/**
 * Bytes 2638 to 2672; 2638 is item_name's 2608 + 29 + 1.
 */
private val japan_titleString: StringResource by lazy {
      StringResource("string:japan_title", "japan_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2638, 35)))
}

public val Strings.japanese: StringResource
  get() = japaneseString

/**
 * Bytes 2674 to 2701; 2674 is japan_title's 2638 + 35 + 1.
 */
private val japaneseString: StringResource by lazy {
      StringResource("string:japanese", "japanese", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2674, 28)))
}

public val Strings.japanLabel: StringResource
  get() = japanLabelString

/**
 * Bytes 2703 to 2736; 2703 is japanese's 2674 + 28 + 1.
 */
private val japanLabelString: StringResource by lazy {
      StringResource("string:japanLabel", "japanLabel", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2703, 34)))
}

public val Strings.label_french: StringResource
  get() = label_frenchString

/**
 * Bytes 2738 to 2773; 2738 is japanLabel's 2703 + 34 + 1.
 */
private val label_frenchString: StringResource by lazy {
      StringResource("string:label_french", "label_french", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2738, 36)))
}

public val Strings.label_global: StringResource
  get() = label_globalString

/**
 * Bytes 2775 to 2810; 2775 is label_french's 2738 + 36 + 1.
 */
private val label_globalString: StringResource by lazy {
      StringResource("string:label_global", "label_global", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2775, 36)))
}

public val Strings.label_japan: StringResource
  get() = label_japanString

/**
 * Bytes 2812 to 2846; 2812 is label_global's 2775 + 36 + 1.
 */
private val label_japanString: StringResource by lazy {
      StringResource("string:label_japan", "label_japan", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2812, 35)))
}

public val Strings.language: StringResource
  get() = languageString

/**
 * Bytes 2848 to 2867; 2848 is label_japan's 2812 + 35 + 1.
 */
private val languageString: StringResource by lazy {
      StringResource("string:language", "language", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2848, 20)))
}

public val Strings.language_title: StringResource
  get() = language_titleString

/**
 * Bytes 2869 to 2910; 2869 is language's 2848 + 20 + 1.
 */
private val language_titleString: StringResource by lazy {
      StringResource("string:language_title", "language_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2869, 42)))
}

public val Strings.lorcana_app: StringResource
  get() = lorcana_appString

/**
 * Bytes 2912 to 2946; 2912 is language_title's 2869 + 42 + 1.
 */
private val lorcana_appString: StringResource by lazy {
      StringResource("string:lorcana_app", "lorcana_app", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2912, 35)))
}

public val Strings.lorcana_app_name: StringResource
  get() = lorcana_app_nameString

/**
 * Bytes 2948 to 2979; 2948 is lorcana_app's 2912 + 35 + 1.
 */
private val lorcana_app_nameString: StringResource by lazy {
      StringResource("string:lorcana_app_name", "lorcana_app_name", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2948, 32)))
}

public val Strings.lorcana_language_title: StringResource
  get() = lorcana_language_titleString

/**
 * Bytes 2981 to 3042; 2981 is lorcana_app_name's 2948 + 32 + 1.
 */
private val lorcana_language_titleString: StringResource by lazy {
      StringResource("string:lorcana_language_title", "lorcana_language_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 2981, 62)))
}

public val Strings.more_filters: StringResource
  get() = more_filtersString

/**
 * Bytes 3044 to 3079; 3044 is lorcana_language_title's 2981 + 62 + 1.
 */
private val more_filtersString: StringResource by lazy {
      StringResource("string:more_filters", "more_filters", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3044, 36)))
}

public val Strings.multiSelectNbCardSelected: StringResource
  get() = multiSelectNbCardSelectedString

/**
 * Bytes 3081 to 3137; 3081 is more_filters's 3044 + 36 + 1.
 */
private val multiSelectNbCardSelectedString: StringResource by lazy {
      StringResource("string:multiSelectNbCardSelected", "multiSelectNbCardSelected", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3081, 57)))
}

public val Strings.multiSelectNbCardsSelected: StringResource
  get() = multiSelectNbCardsSelectedString

/**
 * Bytes 3139 to 3196; 3139 is multiSelectNbCardSelected's 3081 + 57 + 1.
 */
private val multiSelectNbCardsSelectedString: StringResource by lazy {
      StringResource("string:multiSelectNbCardsSelected", "multiSelectNbCardsSelected", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3139, 58)))
}

public val Strings.multiSelectNbSealedItemSelected: StringResource
  get() = multiSelectNbSealedItemSelectedString

/**
 * Bytes 3198 to 3268; 3198 is multiSelectNbCardsSelected's 3139 + 58 + 1.
 */
private val multiSelectNbSealedItemSelectedString: StringResource by lazy {
      StringResource("string:multiSelectNbSealedItemSelected", "multiSelectNbSealedItemSelected", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3198, 71)))
}

public val Strings.multiSelectNbSealedItemsSelected: StringResource
  get() = multiSelectNbSealedItemsSelectedString

/**
 * Bytes 3270 to 3341; 3270 is multiSelectNbSealedItemSelected's 3198 + 71 + 1.
 */
private val multiSelectNbSealedItemsSelectedString: StringResource by lazy {
      StringResource("string:multiSelectNbSealedItemsSelected", "multiSelectNbSealedItemsSelected", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3270, 72)))
}

public val Strings.multiSelectRemoveAll: StringResource
  get() = multiSelectRemoveAllString

/**
 * Bytes 3343 to 3402; 3343 is multiSelectNbSealedItemsSelected's 3270 + 72 + 1.
 */
private val multiSelectRemoveAllString: StringResource by lazy {
      StringResource("string:multiSelectRemoveAll", "multiSelectRemoveAll", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3343, 60)))
}

public val Strings.multiSelectRemoveAllSealedItems: StringResource
  get() = multiSelectRemoveAllSealedItemsString

/**
 * Bytes 3404 to 3490, the second longest span at 87 bytes; 3404 is multiSelectRemoveAll's 3343 +
 * 60 + 1.
 */
private val multiSelectRemoveAllSealedItemsString: StringResource by lazy {
      StringResource("string:multiSelectRemoveAllSealedItems", "multiSelectRemoveAllSealedItems", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3404, 87)))
}

public val Strings.one_piece_app: StringResource
  get() = one_piece_appString

/**
 * Bytes 3492 to 3532; 3492 is multiSelectRemoveAllSealedItems's 3404 + 87 + 1.
 */
private val one_piece_appString: StringResource by lazy {
      StringResource("string:one_piece_app", "one_piece_app", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3492, 41)))
}

public val Strings.one_piece_extra_link: StringResource
  get() = one_piece_extra_linkString

/**
 * Bytes 3534 to 3589; 3534 is one_piece_app's 3492 + 41 + 1.
 */
private val one_piece_extra_linkString: StringResource by lazy {
      StringResource("string:one_piece_extra_link", "one_piece_extra_link", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3534, 56)))
}

public val Strings.one_piece_link: StringResource
  get() = one_piece_linkString

/**
 * Bytes 3591 to 3632; 3591 is one_piece_extra_link's 3534 + 56 + 1.
 */
private val one_piece_linkString: StringResource by lazy {
      StringResource("string:one_piece_link", "one_piece_link", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3591, 42)))
}

public val Strings.opened: StringResource
  get() = openedString

/**
 * Bytes 3634 to 3655; 3634 is one_piece_link's 3591 + 42 + 1.
 */
private val openedString: StringResource by lazy {
      StringResource("string:opened", "opened", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3634, 22)))
}

public val Strings.other_apps_title: StringResource
  get() = other_apps_titleString

/**
 * Bytes 3657 to 3704; 3657 is opened's 3634 + 22 + 1.
 */
private val other_apps_titleString: StringResource by lazy {
      StringResource("string:other_apps_title", "other_apps_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3657, 48)))
}

public val Strings.override_price: StringResource
  get() = override_priceString

/**
 * Bytes 3706 to 3747; 3706 is other_apps_title's 3657 + 48 + 1.
 */
private val override_priceString: StringResource by lazy {
      StringResource("string:override_price", "override_price", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3706, 42)))
}

public val Strings.placeholder_description_cards_duplicate: StringResource
  get() = placeholder_description_cards_duplicateString

/**
 * Bytes 3749 to 3847, the longest span here at 99 bytes; 3749 is override_price's 3706 + 42 + 1.
 */
private val placeholder_description_cards_duplicateString: StringResource by lazy {
      StringResource("string:placeholder_description_cards_duplicate", "placeholder_description_cards_duplicate", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3749, 99)))
}

public val Strings.playerTitle: StringResource
  get() = playerTitleString

/**
 * Bytes 3849 to 3883; 3849 is placeholder_description_cards_duplicate's 3749 + 99 + 1.
 */
private val playerTitleString: StringResource by lazy {
      StringResource("string:playerTitle", "playerTitle", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3849, 35)))
}

public val Strings.pokemon_app: StringResource
  get() = pokemon_appString

/**
 * Bytes 3885 to 3919; 3885 is playerTitle's 3849 + 35 + 1.
 */
private val pokemon_appString: StringResource by lazy {
      StringResource("string:pokemon_app", "pokemon_app", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3885, 35)))
}

public val Strings.price_estimation: StringResource
  get() = price_estimationString

/**
 * Bytes 3921 to 3968; 3921 is pokemon_app's 3885 + 35 + 1.
 */
private val price_estimationString: StringResource by lazy {
      StringResource("string:price_estimation", "price_estimation", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3921, 48)))
}

public val Strings.primary_action: StringResource
  get() = primary_actionString

/**
 * Bytes 3970 to 4011; 3970 is price_estimation's 3921 + 48 + 1.
 */
private val primary_actionString: StringResource by lazy {
      StringResource("string:primary_action", "primary_action", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 3970, 42)))
}

public val Strings.primaryActionLabel: StringResource
  get() = primaryActionLabelString

/**
 * Bytes 4013 to 4066; 4013 is primary_action's 3970 + 42 + 1.
 */
private val primaryActionLabelString: StringResource by lazy {
      StringResource("string:primaryActionLabel", "primaryActionLabel", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4013, 54)))
}

public val Strings.profile_currency: StringResource
  get() = profile_currencyString

/**
 * Bytes 4068 to 4115; 4068 is primaryActionLabel's 4013 + 54 + 1.
 */
private val profile_currencyString: StringResource by lazy {
      StringResource("string:profile_currency", "profile_currency", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4068, 48)))
}

public val Strings.purchase: StringResource
  get() = purchaseString

/**
 * Bytes 4117 to 4144; 4117 is profile_currency's 4068 + 48 + 1.
 */
private val purchaseString: StringResource by lazy {
      StringResource("string:purchase", "purchase", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4117, 28)))
}

public val Strings.quantity: StringResource
  get() = quantityString

/**
 * Bytes 4146 to 4173; 4146 is purchase's 4117 + 28 + 1.
 */
private val quantityString: StringResource by lazy {
      StringResource("string:quantity", "quantity", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4146, 28)))
}

public val Strings.quit_confirmation: StringResource
  get() = quit_confirmationString

/**
 * Bytes 4175 to 4223; 4175 is quantity's 4146 + 28 + 1.
 */
private val quit_confirmationString: StringResource by lazy {
      StringResource("string:quit_confirmation", "quit_confirmation", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4175, 49)))
}

/**
 * Written between quit_confirmation and sale, but its span sits in the group after yes.
 */
public val Strings.remove: StringResource
  get() = removeString

/**
 * Bytes 9932 to 9953, the first span after yes, which ends at 9931. The next entry here, sale,
 * goes back to 4225.
 */
private val removeString: StringResource by lazy {
      StringResource("string:remove", "remove", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9932, 22)))
}

public val Strings.sale: StringResource
  get() = saleString

/**
 * Bytes 4225 to 4244; 4225 is quit_confirmation's 4175 + 49 + 1, not remove's end.
 */
private val saleString: StringResource by lazy {
      StringResource("string:sale", "sale", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4225, 20)))
}

public val Strings.save: StringResource
  get() = saveString

/**
 * Bytes 4246 to 4265; 4246 is sale's 4225 + 20 + 1.
 */
private val saveString: StringResource by lazy {
      StringResource("string:save", "save", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4246, 20)))
}

public val Strings.secondary_action: StringResource
  get() = secondary_actionString

/**
 * Bytes 4267 to 4314; 4267 is save's 4246 + 20 + 1.
 */
private val secondary_actionString: StringResource by lazy {
      StringResource("string:secondary_action", "secondary_action", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4267, 48)))
}

public val Strings.secondaryActionLabel: StringResource
  get() = secondaryActionLabelString

/**
 * Bytes 4316 to 4375; 4316 is secondary_action's 4267 + 48 + 1.
 */
private val secondaryActionLabelString: StringResource by lazy {
      StringResource("string:secondaryActionLabel", "secondaryActionLabel", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4316, 60)))
}

public val Strings.select_date: StringResource
  get() = select_dateString

/**
 * Bytes 4377 to 4411; 4377 is secondaryActionLabel's 4316 + 60 + 1.
 */
private val select_dateString: StringResource by lazy {
      StringResource("string:select_date", "select_date", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4377, 35)))
}

public val Strings.select_favorite_list: StringResource
  get() = select_favorite_listString

/**
 * Bytes 4413 to 4468; 4413 is select_date's 4377 + 35 + 1.
 */
private val select_favorite_listString: StringResource by lazy {
      StringResource("string:select_favorite_list", "select_favorite_list", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4413, 56)))
}

public val Strings.selected_card_singular: StringResource
  get() = selected_card_singularString

/**
 * Bytes 4470 to 4523; 4470 is select_favorite_list's 4413 + 56 + 1.
 */
private val selected_card_singularString: StringResource by lazy {
      StringResource("string:selected_card_singular", "selected_card_singular", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4470, 54)))
}

public val Strings.selected_cards_plural: StringResource
  get() = selected_cards_pluralString

/**
 * Bytes 4525 to 4577; 4525 is selected_card_singular's 4470 + 54 + 1.
 */
private val selected_cards_pluralString: StringResource by lazy {
      StringResource("string:selected_cards_plural", "selected_cards_plural", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4525, 53)))
}

public val Strings.selected_x_count_as_all: StringResource
  get() = selected_x_count_as_allString

/**
 * Bytes 4579 to 4641; 4579 is selected_cards_plural's 4525 + 53 + 1.
 */
private val selected_x_count_as_allString: StringResource by lazy {
      StringResource("string:selected_x_count_as_all", "selected_x_count_as_all", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4579, 63)))
}

public val Strings.selected_x_count_as_alls: StringResource
  get() = selected_x_count_as_allsString

/**
 * Bytes 4643 to 4710; 4643 is selected_x_count_as_all's 4579 + 63 + 1.
 */
private val selected_x_count_as_allsString: StringResource by lazy {
      StringResource("string:selected_x_count_as_alls", "selected_x_count_as_alls", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4643, 68)))
}

public val Strings.selected_x_skin_tone_count_as_all: StringResource
  get() = selected_x_skin_tone_count_as_allString

/**
 * Bytes 4712 to 4784; 4712 is selected_x_count_as_alls's 4643 + 68 + 1.
 */
private val selected_x_skin_tone_count_as_allString: StringResource by lazy {
      StringResource("string:selected_x_skin_tone_count_as_all", "selected_x_skin_tone_count_as_all", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4712, 73)))
}

public val Strings.selected_x_skin_tone_count_as_alls: StringResource
  get() = selected_x_skin_tone_count_as_allsString

/**
 * Bytes 4786 to 4863; 4786 is selected_x_skin_tone_count_as_all's 4712 + 73 + 1.
 */
private val selected_x_skin_tone_count_as_allsString: StringResource by lazy {
      StringResource("string:selected_x_skin_tone_count_as_alls", "selected_x_skin_tone_count_as_alls", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4786, 78)))
}

public val Strings.sell_price: StringResource
  get() = sell_priceString

/**
 * Bytes 4865 to 4898; 4865 is selected_x_skin_tone_count_as_alls's 4786 + 78 + 1.
 */
private val sell_priceString: StringResource by lazy {
      StringResource("string:sell_price", "sell_price", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4865, 34)))
}

public val Strings.share: StringResource
  get() = shareString

/**
 * Bytes 9955 to 9975, right after remove (9932 + 22 + 1), although it is written between
 * sell_price and sheet_action.
 */
private val shareString: StringResource by lazy {
      StringResource("string:share", "share", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9955, 21)))
}

public val Strings.sheet_action: StringResource
  get() = sheet_actionString

/**
 * Bytes 4900 to 4935; 4900 is sell_price's 4865 + 34 + 1. Since 4900 + 36 + 1 = 4937, this is the
 * last span of the lower group.
 */
private val sheet_actionString: StringResource by lazy {
      StringResource("string:sheet_action", "sheet_action", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 4900, 36)))
}

public val Strings.social_link: StringResource
  get() = social_linkString

/**
 * Bytes 9977 to 10011; 9977 is share's 9955 + 21 + 1.
 */
private val social_linkString: StringResource by lazy {
      StringResource("string:social_link", "social_link", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 9977, 35)))
}

public val Strings.social_title: StringResource
  get() = social_titleString

/**
 * Bytes 10013 to 10048; 10013 is social_link's 9977 + 35 + 1.
 */
private val social_titleString: StringResource by lazy {
      StringResource("string:social_title", "social_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10013, 36)))
}

public val Strings.subscriber_dialog: StringResource
  get() = subscriber_dialogString

/**
 * Bytes 10050 to 10098; 10050 is social_title's 10013 + 36 + 1.
 */
private val subscriber_dialogString: StringResource by lazy {
      StringResource("string:subscriber_dialog", "subscriber_dialog", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10050, 49)))
}

public val Strings.subscription_title: StringResource
  get() = subscription_titleString

/**
 * Bytes 10100 to 10149; 10100 is subscriber_dialog's 10050 + 49 + 1.
 */
private val subscription_titleString: StringResource by lazy {
      StringResource("string:subscription_title", "subscription_title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10100, 50)))
}

public val Strings.text_price_purchase: StringResource
  get() = text_price_purchaseString

/**
 * Bytes 10151 to 10205; 10151 is subscription_title's 10100 + 50 + 1.
 */
private val text_price_purchaseString: StringResource by lazy {
      StringResource("string:text_price_purchase", "text_price_purchase", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10151, 55)))
}

public val Strings.this_item_will_be_added: StringResource
  get() = this_item_will_be_addedString

/**
 * Bytes 10207 to 10269; 10207 is text_price_purchase's 10151 + 55 + 1.
 */
private val this_item_will_be_addedString: StringResource by lazy {
      StringResource("string:this_item_will_be_added", "this_item_will_be_added", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10207, 63)))
}

public val Strings.title: StringResource
  get() = titleString

/**
 * Bytes 10271 to 10291; 10271 is this_item_will_be_added's 10207 + 63 + 1.
 */
private val titleString: StringResource by lazy {
      StringResource("string:title", "title", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10271, 21)))
}

public val Strings.world_language: StringResource
  get() = world_languageString

/**
 * Bytes 10293 to 10334; 10293 is title's 10271 + 21 + 1.
 */
private val world_languageString: StringResource by lazy {
      StringResource("string:world_language", "world_language", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10293, 42)))
}

/**
 * Written last, yet its span is followed by added_on's, so the file's order is not the order of
 * these declarations.
 */
public val Strings.google_sign_in: StringResource
  get() = google_sign_inString

/**
 * Bytes 10336 to 10385; 10336 is world_language's 10293 + 42 + 1, and 10336 + 50 + 1 = 10387 is
 * where added_on starts.
 */
private val google_sign_inString: StringResource by lazy {
      StringResource("string:google_sign_in", "google_sign_in", setOf(ResourceItem(emptySet(),"composeResources/apptcg.shared.generated.resources/values/strings.commonMain.cvr", 10336, 50)))
}
