/*
 * Renders the detail screen for one card: a top row with the card picture next to an info panel,
 * then a scrolling column of optional sections. The panel is picked from the current game, and
 * each game's panel reads its own Card fields. CardDetail reads the app language once and uses it
 * to choose the French or default effect, trigger and explanation texts, and to pass into the One
 * Piece panel. Collection taps go through updateGroupedCollection and onCollectionSelected, which
 * choose a callback by how many collections a group holds. Nothing is stored between compositions;
 * every section is rebuilt from the Card and the parameters.
 */
package ui.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Brush
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.util.typeIconPath
import app.presentation.extensions.attributeIconPath
import app.presentation.extensions.cardColorBackground
import app.presentation.extensions.colorNameToArgb
import app.presentation.extensions.colorNameToTint
import app.presentation.extensions.replaceUsWithFr
import app.res.Res
import app.res.getBlockDrawable as block
import app.res.english
import app.res.french
import app.res.japanese
import app.res.getStrengthDrawable as strength
import app.res.getWillpowerDrawable as willpower
import app.ui.serie.SerieCircleView
import domain.model.Card
import domain.model.Collection
import domain.model.GroupedCollection
import domain.model.Price
import app.core.GameType as Game
import app.core.getCurrentTcg as currentGame
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ui.base.Watermark as CardImageOverlay
import ui.base.CustomAsyncImage
import ui.base.TagList
import ui.base.isFrench as isFrenchLanguage
import ui.collection.GroupedCollectionItem
import ui.rarity.RarityView as CardRarity

/**
 * Entry composable for the screen. isFrench only changes the picture path, while the app language
 * read below picks the localized texts. Most sections appear only when their data is present.
 * isSubscribed being null hides the price, and serieId must split into three parts for the serie
 * row to show.
 */
@Composable
fun CardDetail(card: Card, isFrench: Boolean, showFrenchIcon: Boolean, serieId: String, serieName: String, setName: String?, setCode: String?, cardNumber: String?, displayCardNumber: Int?, isSubscribed: Boolean?, isAdminMode: Boolean?, onUpdateCollection: (Collection, String, String) -> Unit, searchIllustrator: (String) -> Unit, onAddCollection: (Collection) -> Unit, onDeleteCollection: (Collection) -> Unit, onShowBottomSheetCardState: () -> Unit, onShowBottomSheetDeleteCollection: (Int) -> Unit, onShowPaywall: () -> Unit, onUpdatePrice: (Price) -> Unit, onShowSerie: (String) -> Unit) {
    // The local value hides the imported function of the same name, so the language is read once
    // here and reused for every text choice below.
    val isFrenchLanguage = isFrenchLanguage()
    // The padding is applied after verticalScroll, so it pads the scrolled content rather than the
    // viewport.
    Column(modifier = Modifier.fillMaxHeight().verticalScroll(rememberScrollState()).padding(12.dp)) {
        // IntrinsicSize.Min gives the row a fixed height taken from its children's intrinsic
        // sizes. The info panels use fillMaxHeight, so they stretch to match the picture's height
        // instead of growing on their own.
        Row(modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth()) {
            // The picture takes 0.4 of the width left after the 10dp spacer, and each game panel
            // takes 0.6. This is why the panels are RowScope extensions.
            Box(modifier = Modifier.weight(0.4f)) {
                val picture = card.picture
                // With aspectRatio 0.7070707 (width over height), a 140dp wide picture is about
                // 198dp tall. Tapping it opens the card state bottom sheet through runAction.
                CustomAsyncImage(
                    Modifier.aspectRatio(0.7070707f).clip(RoundedCornerShape(7.dp)).background(MaterialTheme.colors.surface),
                    if (isFrench) picture.replaceUsWithFr() else picture,
                    card.pictureVersion,
                    contentDescription = "Card ${card.name}",
                    onClick = { runAction(onShowBottomSheetCardState) }
                )
                // Declared after the image inside the Box, so the overlay is drawn on top of it,
                // anchored at the bottom center.
                CardImageOverlay(Modifier.align(Alignment.BottomCenter))
            }
            Spacer(modifier = Modifier.size(10.dp))
            // Lorcana and Pokemon get the illustrator search callback. One Piece gets the app
            // language for its feature text. Pokemon gets serieName instead of the set name and
            // code.
            when (currentGame()) {
                Game.LORCANA -> CardDetailLorcana(card, setName, setCode, displayCardNumber, searchIllustrator)
                Game.ONE_PIECE -> CardDetailOnePiece(card, setName, setCode, displayCardNumber, isFrenchLanguage)
                Game.POKEMON -> CardDetailPokemon(card, serieName, displayCardNumber, searchIllustrator)
            }
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            if (showFrenchIcon) {
                // The serie id is made of three parts separated by "-", the second one being the language
                val parts = serieId.split("-")
                // Any other number of parts skips the row entirely. For "op01-japan-x", prefix is
                // "op01" and the label uses the Japanese string. Any second part other than
                // "french" or "japan" falls back to English.
                if (parts.size == 3) {
                    val prefix = parts[0]
                    val language = when (parts[1]) {
                        "french" -> stringResource(Res.string.french)
                        "japan" -> stringResource(Res.string.japanese)
                        else -> stringResource(Res.string.english)
                    }
                    // The whole row is clickable and opens the serie through onShowSerie with the
                    // full serieId.
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                        color = MaterialTheme.colors.surface,
                        elevation = 4.dp
                    ) {
                        Row(
                            modifier = Modifier.clickable { onShowSerie(serieId) }.padding(start = 15.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Here cardNumber is passed as pictureUrl, while the game panels pass
                            // null for it.
                            SerieCircleView(Modifier.size(26.dp), 8.dp, 9.sp, topText = setName, bottomText = setCode, pictureUrl = cardNumber)
                            // weight(1f) lets the label fill the remaining width, which keeps the
                            // arrow icon at the end of the row.
                            Text(
                                text = "$language / $prefix / $serieName",
                                modifier = Modifier.weight(1f).padding(start = 12.dp, end = 12.dp),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Navigation", Modifier.size(26.dp))
                        }
                    }
                }
            }
            val price = card.price
            // The price section needs both a price and a known subscription. isAdminMode may
            // still be null and is passed on as is.
            if (price != null && isSubscribed != null) {
                // The first argument is the literal true. The other flags and callbacks are
                // forwarded unchanged.
                priceDetail(true, isSubscribed, isAdminMode, price, onShowPaywall, onUpdatePrice)
            }
            // The tags card is skipped when fullTags is empty.
            if (card.fullTags.isNotEmpty()) {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    color = MaterialTheme.colors.surface,
                    elevation = 4.dp
                ) {
                    Row(modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 8.dp)) {
                        Icon(Icons.Default.Bookmark, "Tags")
                        Spacer(modifier = Modifier.size(10.dp))
                        TagList(tags = card.fullTags)
                    }
                }
            }
            // The French text is used only when the app is in French and the French value is
            // non-null. Otherwise the default value is used. For example, in French with
            // frenchEffect null and effect set, the default effect is shown. If the chosen value
            // is null, the section is skipped.
            val effect = if (isFrenchLanguage && card.frenchEffect != null) card.frenchEffect else card.effect
            if (effect != null) {
                CustomCardTextIcon(effect, Icons.AutoMirrored.Filled.List)
            }
            // Same choice as for the effect, applied to the trigger, which gets the flash icon.
            val trigger = if (isFrenchLanguage && card.frenchTrigger != null) card.frenchTrigger else card.trigger
            if (trigger != null) {
                CustomCardTextIcon(trigger, Icons.Default.FlashOn)
            }
            // Same choice again for the explanation, shown with the info icon.
            val explanation = if (isFrenchLanguage && card.frenchExplanation != null) card.frenchExplanation else card.explanation
            if (explanation != null) {
                CustomCardTextIcon(explanation, Icons.Default.Info)
            }
            // Emits one item per group. Each lambda captures this iteration's group, so taps act
            // on the right group.
            for (collection in card.groupedCollections()) {
                GroupedCollectionItem(
                    Modifier.padding(top = 10.dp),
                    collection,
                    { updateGroupedCollection(collection, onUpdateCollection, card, serieId) },
                    onAddCollection,
                    { onCollectionSelected(collection, card, onDeleteCollection, onShowBottomSheetDeleteCollection, it) }
                )
            }
            // Leaves 70dp of empty space after the last section at the end of the scroll.
            Spacer(modifier = Modifier.size(70.dp))
        }
    }
}

/**
 * Acts only when the group holds exactly one collection, passing that collection with the card
 * name and serieId. Groups of zero or several collections do nothing.
 */
internal fun updateGroupedCollection(collection: GroupedCollection, onUpdate: (Collection, String, String) -> Unit, card: Card, serieId: String) {
    if (collection.collections.size == 1) {
        onUpdate(collection.collections.first(), card.name, serieId)
    }
}

/**
 * A group with more than one collection deletes the tapped collection right away. Otherwise the
 * delete bottom sheet opens with the tapped collection's index in card.collections, which is -1 if
 * it is not in that list.
 */
internal fun onCollectionSelected(collection: GroupedCollection, card: Card, onDeleteCollection: (Collection) -> Unit, onShowBottomSheetDeleteCollection: (Int) -> Unit, it: Collection) {
    if (collection.collections.size > 1) {
        onDeleteCollection(it)
    } else {
        onShowBottomSheetDeleteCollection(card.collections.indexOf(it))
    }
}

/**
 * Invokes the action once, unchanged. It is used as the picture's click handler.
 */
internal fun runAction(action: () -> Unit) {
    action()
}

/**
 * Lorcana panel. A header row (cost circle and serie circle) sits over a centered column of name,
 * type, feature, illustrator and a bottom row of number, rarity and stats.
 */
@Composable
private fun RowScope.CardDetailLorcana(card: Card, setName: String?, setCode: String?, displayCardNumber: Int?, searchIllustrator: (String) -> Unit) {
    // "A - B" yields title "A" (uppercased) and subtitle "B". A name without " - " becomes the
    // title alone with no subtitle. With several separators, only the first two parts are shown.
    val parts = card.name.split(" - ")
    val name = if (parts.size > 1) parts[1] else null
    val name2 = if (parts.size > 1) parts[0] else card.name
    // Surface stacks its children on top of each other, so the header Row overlays the top of the
    // Column. The Column's leading weighted spacer keeps its text clear of it.
    Surface(
        modifier = Modifier.fillMaxHeight().weight(0.6f),
        color = MaterialTheme.colors.surface,
        elevation = 4.dp
    ) {
        Row(modifier = Modifier.padding(15.dp).fillMaxWidth()) {
            // The graphicsLayer clip with CircleShape makes the colored background a circle. The
            // cost text uses the tint derived from the same color name.
            Box(
                modifier = Modifier.size(26.dp).graphicsLayer {
                    clip = true
                    shape = CircleShape
                }.background(Color(card.color.colorNameToArgb())),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = card.cost.toString(),
                    color = Color(card.color.colorNameToTint()),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.button
                )
            }
            // The weighted spacer pushes the serie circle to the end of the header.
            Spacer(modifier = Modifier.weight(1f))
            SerieCircleView(Modifier.size(26.dp), 8.dp, 9.sp, topText = setName, bottomText = setCode, pictureUrl = null)
        }
        Column(
            modifier = Modifier.padding(15.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Free height is shared among the weighted spacers in proportion to their weights.
            // With no subtitle and no illustrator, the weights are 1, 1, 0.3, 0.3 and 1 (total
            // 3.6). So 72dp of free space gives this spacer 20dp and each 0.3 spacer 6dp.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = name2.uppercase(),
                modifier = Modifier.padding(start = 35.dp, end = 35.dp),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The subtitle and its small 0.1 spacer exist only when the name had a " - " part.
            if (name != null) {
                Spacer(modifier = Modifier.weight(0.1f))
                Text(
                    text = name,
                    modifier = Modifier.padding(start = 35.dp, end = 35.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = card.type.uppercase(),
                fontSize = 10.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(0.3f))
            Text(
                text = card.feature,
                fontSize = 10.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(0.3f))
            // With an illustrator, an extra weight-1 spacer comes before the chip, which changes
            // how the free height is split.
            val illustrator = card.illustrator
            if (illustrator != null) {
                Spacer(modifier = Modifier.weight(1f))
                IllustratorChip(illustrator, searchIllustrator)
            }
            Spacer(modifier = Modifier.weight(1f))
            // Three equal-weight cells: the number at the start, the rarity centered, and the stat
            // badges at the end.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // A null card number is shown as an empty string so the left cell keeps its
                    // place.
                    Text(
                        text = card.renderCardNumber(displayCardNumber) ?: "",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    CardRarity(card.rarity)
                }
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each badge appears only when its value is non-null. The strength number is
                    // white over its drawable.
                    val strength = card.strength
                    if (strength != null) {
                        Box(modifier = Modifier.size(26.dp), contentAlignment = Alignment.Center) {
                            Image(painterResource(Res.drawable.strength()), "Strength", Modifier.size(26.dp))
                            Text(
                                text = strength.toString(),
                                color = Color.White,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = MaterialTheme.typography.button
                            )
                        }
                    }
                    // The willpower image is shifted 2dp down and its number nudged up by 1dp of
                    // bottom padding. The number is black rather than white.
                    val power = card.power
                    if (power != null) {
                        Box(modifier = Modifier.size(26.dp), contentAlignment = Alignment.Center) {
                            Image(painterResource(Res.drawable.willpower()), "Willpower", Modifier.padding(top = 2.dp).size(26.dp))
                            Text(
                                text = power.toString(),
                                modifier = Modifier.padding(bottom = 1.dp),
                                color = Color.Black,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = MaterialTheme.typography.button
                            )
                        }
                    }
                }
            }
        }
    }
}

// Clickable chip showing the illustrator name, used to search the illustrator's cards
@Composable
private fun IllustratorChip(illustrator: String, searchIllustrator: (String) -> Unit) {
    // The whole chip is the click target, and it passes the original name, not the uppercased one
    // shown.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colors.primary)
            .clickable { searchIllustrator(illustrator) }
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 14dp leading spacer matches the 14dp trailing icon, so the text sits between equal
        // widths.
        Spacer(modifier = Modifier.size(14.dp))
        Text(
            text = illustrator.uppercase(),
            color = MaterialTheme.colors.onPrimary,
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
        Spacer(modifier = Modifier.size(6.dp))
        Icon(Icons.Default.Brush, "Illustrator", Modifier.size(14.dp), MaterialTheme.colors.onPrimary)
    }
}

/**
 * One Piece panel. It has the same header and overlay layout as Lorcana, but its background comes
 * from cardColorBackground and it shows power, counter, a localized feature, attribute and block.
 */
@Composable
private fun RowScope.CardDetailOnePiece(card: Card, setName: String?, setCode: String?, displayCardNumber: Int?, isFrenchLanguage: Boolean) {
    Surface(
        modifier = Modifier.fillMaxHeight().weight(0.6f),
        color = MaterialTheme.colors.surface,
        elevation = 4.dp
    ) {
        Row(modifier = Modifier.padding(15.dp).fillMaxWidth()) {
            Box(
                modifier = Modifier.size(26.dp).graphicsLayer {
                    clip = true
                    shape = CircleShape
                }.cardColorBackground(card.color),
                contentAlignment = Alignment.Center
            ) {
                // Leaders have no cost, their life is shown instead
                val costOrLife = (card.realCost ?: card.life)?.toString() ?: ""
                // realCost wins when set, then life. For example, realCost null and life 5 shows
                // "5", and both null shows an empty circle.
                Text(
                    text = costOrLife,
                    color = Color(card.color.colorNameToTint()),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.button
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            SerieCircleView(Modifier.size(26.dp), 8.dp, 9.sp, topText = setName, bottomText = setCode, pictureUrl = null)
        }
        Column(
            modifier = Modifier.padding(15.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = card.name,
                modifier = Modifier.padding(start = 35.dp, end = 35.dp),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(0.1f))
            Text(
                text = card.type.uppercase(),
                fontSize = 10.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(1f))
            // The power line and the counter line below each appear only when their value is
            // non-null. The spacers around them are always emitted.
            val power = card.realPower?.toString()
            if (power != null) {
                Row {
                    Text(text = "Power", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(text = power, fontSize = 11.sp, fontWeight = FontWeight.Light)
                }
            }
            Spacer(modifier = Modifier.weight(0.1f))
            val counter = card.counter?.toString()
            if (counter != null) {
                Row {
                    Text(text = "Counter", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(text = counter, fontSize = 11.sp, fontWeight = FontWeight.Light)
                }
            }
            Spacer(modifier = Modifier.weight(0.3f))
            val frenchFeature = card.frenchFeature
            // Same language rule as the detail sections: frenchFeature is used only in French and
            // only when it is set.
            val feature = if (isFrenchLanguage && frenchFeature != null) frenchFeature else card.feature
            Text(
                text = feature,
                fontSize = 10.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(1f))
            // Rarity stays at the start. If there is no attribute and no block number, the first
            // weighted spacer pushes the number to the end. With either one present, a second
            // spacer splits the free width, so the number sits between rarity and the icons.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                CardRarity(card.rarity)
                Spacer(modifier = Modifier.weight(1f))
                val number = card.renderCardNumber(displayCardNumber)
                if (number != null) {
                    Text(text = number, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                if (card.attribute != null || card.blockNumber != null) {
                    Spacer(modifier = Modifier.weight(1f))
                    val attribute = card.attribute
                    if (attribute != null) {
                        // The attribute icon is loaded from the path built by attributeIconPath.
                        CustomAsyncImage(Modifier.size(22.dp), attributeIconPath(attribute), contentDescription = "Card Attribute")
                    }
                    val blockNumber = card.blockNumber
                    if (blockNumber != null) {
                        Spacer(modifier = Modifier.size(4.dp))
                        // A 22dp white circle holds the 20dp block drawable. The white number is
                        // pushed 4dp down from the center.
                        Box(
                            modifier = Modifier.size(22.dp).clip(CircleShape).background(Color.White),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(painterResource(Res.drawable.block()), "Block", Modifier.size(20.dp))
                            Text(
                                text = blockNumber.toString(),
                                modifier = Modifier.padding(top = 4.dp),
                                color = Color.White,
                                fontSize = 9.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Pokemon panel. There is no header row; it is one centered column of names, Pokedex number, serie
 * name, illustrator and a bottom row of rarity, number and type icon.
 */
@Composable
private fun RowScope.CardDetailPokemon(card: Card, serieName: String?, displayCardNumber: Int?, searchIllustrator: (String) -> Unit) {
    Surface(
        modifier = Modifier.fillMaxHeight().weight(0.6f),
        color = MaterialTheme.colors.surface,
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(15.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The main name can wrap to two lines before being ellipsized. The Japanese and French
            // names below are limited to one line each.
            Text(
                text = card.name,
                modifier = Modifier.padding(start = 35.dp, end = 35.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            val japaneseName = card.japaneseName
            if (japaneseName != null) {
                Spacer(modifier = Modifier.weight(0.1f))
                Text(
                    text = japaneseName,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            val frenchName = card.frenchName
            if (frenchName != null) {
                Spacer(modifier = Modifier.weight(0.1f))
                Text(
                    text = frenchName,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            val pokemonNumber = card.pokemonNumber
            // The Pokedex line is shown only when pokemonNumber is set. It has no weighted spacer
            // of its own, unlike the names and serie.
            if (pokemonNumber != null) {
                Row {
                    Text(text = "Pokedex N°", fontSize = 11.sp, fontWeight = FontWeight.Normal)
                    Spacer(modifier = Modifier.size(2.dp))
                    Text(text = pokemonNumber.toString(), fontSize = 11.sp, fontWeight = FontWeight.Normal)
                }
            }
            if (serieName != null) {
                Spacer(modifier = Modifier.weight(0.1f))
                Text(
                    text = serieName,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
            val illustrator = card.illustrator
            // As in the Lorcana panel, the chip brings its own extra weight-1 spacer.
            if (illustrator != null) {
                Spacer(modifier = Modifier.weight(1f))
                IllustratorChip(illustrator, searchIllustrator)
            }
            Spacer(modifier = Modifier.weight(1f))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                CardRarity(card.rarity)
                // With a number, two weight-1 spacers center it between the rarity and the type
                // icon. Without one, the type icon follows the rarity directly.
                if (displayCardNumber != null) {
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = card.renderCardNumber(displayCardNumber) ?: "",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                // An empty type string skips the icon rather than building a path from it.
                if (card.type.isNotEmpty()) {
                    CustomAsyncImage(Modifier.size(20.dp), card.type.typeIconPath(), contentDescription = "Type")
                }
            }
        }
    }
}

@Composable
internal fun CustomCardTextIcon(text: String, icon: ImageVector) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        color = MaterialTheme.colors.surface,
        elevation = 4.dp
    ) {
        Row(modifier = Modifier.padding(15.dp)) {
            Icon(icon, icon.name)
            Spacer(modifier = Modifier.size(10.dp))
            // The 4dp top padding lines the text's first line up with the icon beside it.
            Text(
                text = text,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
