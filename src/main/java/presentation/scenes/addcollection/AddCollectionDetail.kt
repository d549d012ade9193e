/*
 * Renders a scrollable form for editing one Collection entry: an optional quantity, buy price,
 * currency and date, state, edition, language, grading, sell data, opened date, price override and
 * a free comment. It reports every edit upward and changes nothing itself. Each handler builds
 * collection.copy(...) with one or two fields changed and passes it to onChanged, together with
 * the quantity parsed from the local quantity field. Text fields and switches keep their own
 * remembered state, seeded once from the first collection. Chips, dates and labels read the
 * collection parameter on every recomposition, so the caller must pass the copy back in for the
 * screen to update and for later edits to build on earlier ones. Choices from fixed lists go
 * through onShowBottomSheetSetData, and the three date pickers are composed after the form, each
 * opened and closed by its own flag.
 */
package presentation.scenes.addcollection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.base.CustomTextField
import ui.base.DatePicker
import ui.base.TextInfo
import components.isCommaDecimalSeparator
import app.cards.util.formatDate
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.EditionEnum
import domain.model.enumclass.GradingEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.StateEnum
import app.presentation.extensions.formatCurrency
import extensions.formatDateText
import extensions.sanitizePriceInput
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.buy
import app.res.comment
import app.res.date_format
import app.res.details
import app.res.grading
import app.res.opened
import app.res.override_price
import app.res.quantity
import app.res.StringResources.sell
import utils.toIntOrDefault

/**
 * The get, set and is helpers below only read or write one MutableState's value. A read made
 * during composition subscribes the composable to that state, so each setter call recomposes the
 * parts that read it.
 */
private fun getQuantityText(state: MutableState<TextFieldValue>) = state.value

private fun setQuantityText(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }

private fun isSealedChecked(state: MutableState<Boolean>) = state.value

private fun setSealedChecked(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isGradingShown(state: MutableState<Boolean>) = state.value

private fun setGradingShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isSellSectionShown(state: MutableState<Boolean>) = state.value

private fun setSellSectionShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isPriceOverride(state: MutableState<Boolean>) = state.value

private fun setPriceOverride(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun getOverridePriceText(state: MutableState<TextFieldValue>) = state.value

private fun setOverridePriceText(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }

private fun isBuyDateSheetShown(state: MutableState<Boolean>) = state.value

private fun setBuyDateSheetShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isSellDateSheetShown(state: MutableState<Boolean>) = state.value

private fun setSellDateSheetShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isOpenDateSheetShown(state: MutableState<Boolean>) = state.value

private fun setOpenDateSheetShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun getBuyPriceText(state: MutableState<TextFieldValue>) = state.value

private fun setBuyPriceText(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }

private fun getSellPriceText(state: MutableState<TextFieldValue>) = state.value

private fun setSellPriceText(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }

private fun getCommentText(state: MutableState<TextFieldValue>) = state.value

private fun setCommentText(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }

/**
 * The show and hide helpers fix the Boolean passed to the date-picker flag setters: true opens a
 * picker, false closes it after a date is picked or the picker is dismissed.
 */
private fun hideBuyDateSheet(sheet: MutableState<Boolean>) = setBuyDateSheetShown(sheet, false)

private fun hideSellDateSheet(sheet: MutableState<Boolean>) = setSellDateSheetShown(sheet, false)

private fun hideOpenDateSheet(sheet: MutableState<Boolean>) = setOpenDateSheetShown(sheet, false)

private fun showBuyDateSheet(sheet: MutableState<Boolean>) = setBuyDateSheetShown(sheet, true)

private fun showSellDateSheet(sheet: MutableState<Boolean>) = setSellDateSheetShown(sheet, true)

private fun showOpenDateSheet(sheet: MutableState<Boolean>) = setOpenDateSheetShown(sheet, true)

/**
 * Clips everything the layer draws to a circle, so the 35 dp minus box renders as a round button.
 */
private fun clipGraphicsLayer(scope: GraphicsLayerScope) = scope.run {
    clip = true
    shape = CircleShape
}

/**
 * Applies exactly the same circular clip as clipGraphicsLayer and changes no alpha; the plus
 * button uses it.
 */
private fun fadeGraphicsLayer(scope: GraphicsLayerScope) = scope.run {
    clip = true
    shape = CircleShape
}

/**
 * isSell adds the quantity section at the top. languages supplies the language choices, and the
 * language chip appears only when it holds more than one. If onChanged is null, edits only update
 * the local text and switches. onShowBottomSheetSetData receives the index of the current choice
 * in the label list, the labels, and a callback that gets the chosen label.
 */
@Composable
fun AddCollectionDetail(
    collection: Collection,
    languages: List<LanguageEnum>,
    isSell: Boolean,
    onChanged: ((Collection, Int) -> Unit)? = null,
    onShowBottomSheetSetData: (Int, List<String>, (String) -> Unit) -> Unit,
) {
    // The same pattern string is passed to formatDate and, when a date is missing, shown as the
    // chip's placeholder text.
    val dateFormat = stringResource(Res.string.date_format)
    // Only the initial price texts use this flag. Typed prices are accepted with either separator,
    // because every price handler turns commas into dots before parsing.
    val useCommaSeparator = isCommaDecimalSeparator()
    // The controller is nullable, so each hide call is safe-called. The keyboard is hidden before
    // any selection sheet opens.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Quantity always starts at "1" whatever the collection holds. None of these remember calls
    // has keys, so this and every state below keeps its value across recompositions, even when a
    // different collection is passed in.
    val quantityState = remember { mutableStateOf(TextFieldValue("1")) }
    // Initial texts come from the collection only once. A null price gives an empty field, which
    // shows the "0" hint.
    val priceText = remember { mutableStateOf(TextFieldValue(collection.buyPrice?.formatCurrency(useCommaSeparator) ?: "")) }
    val collectionSellPriceText = remember { mutableStateOf(TextFieldValue(collection.sellPrice?.formatCurrency(useCommaSeparator) ?: "")) }
    val collectionPriceText = remember { mutableStateOf(TextFieldValue(collection.overridePrice?.formatCurrency(useCommaSeparator) ?: "")) }
    // A null comment starts as an empty field.
    val commentText = remember { mutableStateOf(TextFieldValue(collection.comment ?: "")) }

    // Switch states are seeded from the collection: grading is on when a grading exists, and sell,
    // opened and override use the collection's own predicates. Like the texts, they are never
    // re-synced with later collections.
    val showGradingList = remember { mutableStateOf(collection.grading != null) }
    val showSellSection = remember { mutableStateOf(collection.isSell()) }
    val showOpenSwitch = remember { mutableStateOf(collection.isOpen()) }
    val priceOverrideState = remember { mutableStateOf(collection.priceIsOverride()) }
    // All three picker flags start false. A date chip sets its flag to true, and the picker's
    // select or dismiss callback sets it back to false.
    val showBuyDatePicker = remember { mutableStateOf(false) }
    val showSellDatePicker = remember { mutableStateOf(false) }
    val showOpenDatePicker = remember { mutableStateOf(false) }

    // Every section stacks in one vertically scrolling column with 20 dp padding. The date pickers
    // are composed outside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.onBackground)
            .padding(20.dp),
    ) {
        // The quantity section exists only in sell mode. Otherwise quantityState keeps its initial
        // text "1", which is still parsed and reported with every onChanged call.
        if (isSell) {
            Text(
                text = stringResource(Res.string.quantity).uppercase(),
                modifier = Modifier.padding(bottom = 10.dp),
                style = MaterialTheme.typography.h2,
            )
            // The field and both buttons share quantityState, so a typed value is the starting
            // point for the next tap.
            Row {
                CustomTextField(
                    modifier = Modifier.width(95.dp),
                    text = getQuantityText(quantityState).text,
                    hint = "1",
                    textAlign = TextAlign.End,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    onValueChange = { input ->
                        var value = input
                        // Keeps the quantity to at most two characters
                        if (value.isNotEmpty()) {
                            // Input of three or more characters is cut to its first two: pasting
                            // "123" keeps "12". Shorter input goes through toIntOrDefault and back
                            // to a string, so the field shows the parsed number rather than the
                            // raw keystrokes. An empty string skips both steps and leaves the
                            // field blank.
                            value = if (value.length > 2) {
                                value.substring(0, 2)
                            } else {
                                value.toIntOrDefault().toString()
                            }
                        }
                        setQuantityText(quantityState, TextFieldValue(value))
                        onChanged?.invoke(collection, getQuantityText(quantityState).text.toIntOrDefault())
                    },
                )
                Spacer(Modifier.size(12.dp))
                Box(
                    modifier = Modifier
                        .size(35.dp)
                        .graphicsLayer { clipGraphicsLayer(this) }
                        .background(MaterialTheme.colors.secondary)
                        .clickable {
                            // The minus button stops at 1. With quantity 1 a tap changes nothing
                            // and sends no onChanged call; with 3 it writes "2" and reports 2.
                            val quantity = getQuantityText(quantityState).text.toIntOrDefault()
                            if (quantity > 1) {
                                setQuantityText(quantityState, TextFieldValue((quantity - 1).toString()))
                                onChanged?.invoke(collection, getQuantityText(quantityState).text.toIntOrDefault())
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Default.Remove, "Remove", tint = MaterialTheme.colors.onSurface)
                }
                Spacer(Modifier.size(6.dp))
                Box(
                    modifier = Modifier
                        .size(35.dp)
                        .graphicsLayer { fadeGraphicsLayer(this) }
                        .background(MaterialTheme.colors.secondary)
                        .clickable {
                            // The plus button stops at 99, the largest value the two-character
                            // field holds. At 98 a tap gives 99; at 99 it does nothing and reports
                            // nothing.
                            val quantity = getQuantityText(quantityState).text.toIntOrDefault()
                            if (quantity < 99) {
                                setQuantityText(quantityState, TextFieldValue((quantity + 1).toString()))
                                onChanged?.invoke(collection, getQuantityText(quantityState).text.toIntOrDefault())
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Filled.Add, "Add", tint = MaterialTheme.colors.onSurface)
                }
                Spacer(Modifier.size(12.dp))
                // This box has no content or click handler. It takes the same 60 dp width as the
                // currency chips in the rows below.
                Surface(
                    modifier = Modifier.width(60.dp).height(35.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colors.secondary,
                    elevation = 0.dp,
                ) {}
            }
            Divider(
                modifier = Modifier.padding(20.dp).fillMaxWidth().height(1.dp),
                color = MaterialTheme.colors.secondary.copy(alpha = 0.3f),
            )
        }

        // The buy section puts the price field, the currency chip and the buy-date chip in one
        // row.
        Text(
            text = stringResource(Res.string.buy).uppercase(),
            modifier = Modifier.padding(bottom = 10.dp),
            style = MaterialTheme.typography.h2,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The field keeps the sanitized text as typed, but the Double sent upward is parsed
            // after swapping a comma for a dot. "12,50" is reported as 12.5, and text that does
            // not parse, such as an empty field, reports buyPrice as null.
            CustomTextField(
                modifier = Modifier.width(95.dp),
                text = getBuyPriceText(priceText).text,
                hint = "0",
                textAlign = TextAlign.End,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                onValueChange = { value ->
                    val price = sanitizePriceInput(value)
                    setBuyPriceText(priceText, TextFieldValue(price))
                    onChanged?.invoke(
                        collection.copy(buyPrice = price.replace(",", ".").toDoubleOrNull()),
                        getQuantityText(quantityState).text.toIntOrDefault(),
                    )
                },
            )
            Spacer(Modifier.size(12.dp))
            // Opens the sheet with the current buy currency's index in CurrencyEnum.all(). The
            // chosen label is mapped back through toCurrencyEnum and sent as a copy. The chip's
            // own text changes only when the caller passes the new collection in.
            TextInfo(
                modifier = Modifier.width(60.dp),
                text = collection.buyPriceCurrency.value,
                backgroundColor = MaterialTheme.colors.secondary,
                textColor = MaterialTheme.colors.onSurface,
                showArrow = true,
                onClick = {
                    val currencies = CurrencyEnum.all()
                    keyboardController?.hide()
                    onShowBottomSheetSetData(
                        currencies.indexOf(collection.buyPriceCurrency),
                        currencies.map { it.value },
                    ) { value ->
                        onChanged?.invoke(
                            collection.copy(buyPriceCurrency = CurrencyEnum.toCurrencyEnum(value)),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    }
                },
            )
            // The weighted spacer pushes the date chip to the row's right edge.
            Spacer(Modifier.weight(1f))
            // Without a buy date, the chip shows the date-format pattern itself at half opacity. A
            // tap only raises the flag; the picker composed after the column does the editing.
            TextInfo(
                text = formatDateText(collection.buyDate?.formatDate(dateFormat) ?: dateFormat),
                backgroundColor = MaterialTheme.colors.secondary,
                textColor = collection.buyDate?.let { MaterialTheme.colors.onSurface }
                    ?: MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                onClick = { showBuyDateSheet(showBuyDatePicker) },
            )
        }
        Divider(
            modifier = Modifier.padding(20.dp).fillMaxWidth().height(1.dp),
            color = MaterialTheme.colors.secondary.copy(alpha = 0.3f),
        )

        Text(
            text = stringResource(Res.string.details).uppercase(),
            modifier = Modifier.padding(bottom = 10.dp),
            style = MaterialTheme.typography.h2,
        )
        // The state and edition chips split the row equally by weight; the language chip, when
        // shown, has a fixed 70 dp width.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Uses the same sheet flow as the currency chip, over StateEnum.all(), mapping the
            // chosen label back with toStateEnum.
            TextInfo(
                modifier = Modifier.weight(1f),
                text = collection.state.value,
                backgroundColor = MaterialTheme.colors.secondary,
                textColor = MaterialTheme.colors.onSurface,
                showArrow = true,
                onClick = {
                    val states = StateEnum.all()
                    keyboardController?.hide()
                    onShowBottomSheetSetData(
                        states.indexOf(collection.state),
                        states.map { it.value },
                    ) { value ->
                        onChanged?.invoke(
                            collection.copy(state = StateEnum.toStateEnum(value)),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    }
                },
            )
            Spacer(Modifier.size(12.dp))
            // Uses the same sheet flow, over EditionEnum.all(), mapping the chosen label back with
            // toEditionEnum.
            TextInfo(
                modifier = Modifier.weight(1f),
                text = collection.edition.value,
                backgroundColor = MaterialTheme.colors.secondary,
                textColor = MaterialTheme.colors.onSurface,
                showArrow = true,
                onClick = {
                    val editions = EditionEnum.all()
                    keyboardController?.hide()
                    onShowBottomSheetSetData(
                        editions.indexOf(collection.edition),
                        editions.map { it.value },
                    ) { value ->
                        onChanged?.invoke(
                            collection.copy(edition = EditionEnum.toEditionEnum(value)),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    }
                },
            )
            // With one language or none, no chip is shown and the language cannot be changed here.
            if (languages.size > 1) {
                Spacer(Modifier.size(12.dp))
                // Unlike the other chips, this list comes from the languages parameter. The
                // preselected index is the current language's position in that list, or -1 if it
                // is absent.
                TextInfo(
                    modifier = Modifier.width(70.dp),
                    text = collection.language.value,
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.onSurface,
                    showArrow = true,
                    onClick = {
                        keyboardController?.hide()
                        onShowBottomSheetSetData(
                            languages.indexOf(collection.language),
                            languages.map { it.value },
                        ) { value ->
                            onChanged?.invoke(
                                collection.copy(language = LanguageEnum.toLanguageEnum(value)),
                                getQuantityText(quantityState).text.toIntOrDefault(),
                            )
                        }
                    },
                )
            }
        }
        Divider(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp).fillMaxWidth().height(1.dp),
            color = MaterialTheme.colors.secondary.copy(alpha = 0.3f),
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.grading).uppercase(),
                style = MaterialTheme.typography.h2,
            )
            Spacer(Modifier.weight(1f))
            // Turning grading off clears both grading and gradingRate. Turning it on sets PSA as
            // the grading and leaves gradingRate as the collection holds it.
            Switch(
                checked = isGradingShown(showGradingList),
                onCheckedChange = { checked ->
                    setGradingShown(showGradingList, checked)
                    if (!checked) {
                        onChanged?.invoke(
                            collection.copy(grading = null, gradingRate = null),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    } else {
                        onChanged?.invoke(
                            collection.copy(grading = GradingEnum.PSA),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    }
                },
            )
        }
        // Visibility follows the local switch, not collection.grading, so the row appears right
        // after the toggle, before the caller sends the new collection back. The "-" texts cover a
        // null grading or rate.
        if (isGradingShown(showGradingList)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Choosing a grader also clears gradingRate, because the next chip takes its rate
                // list from the selected grading.
                TextInfo(
                    modifier = Modifier.weight(1f),
                    text = collection.grading?.value ?: "-",
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.onSurface,
                    showArrow = true,
                    onClick = {
                        val gradings = GradingEnum.all()
                        keyboardController?.hide()
                        onShowBottomSheetSetData(
                            gradings.indexOf(collection.grading),
                            gradings.map { it.value },
                        ) { value ->
                            onChanged?.invoke(
                                collection.copy(grading = GradingEnum.toGradingEnum(value), gradingRate = null),
                                getQuantityText(quantityState).text.toIntOrDefault(),
                            )
                        }
                    },
                )
                Spacer(Modifier.size(12.dp))
                // Rates come from the selected grading, or from PSA while grading is still null.
                // The sheet is opened with index -1 rather than the current rate's position, and
                // the chosen label is stored unchanged as gradingRate.
                TextInfo(
                    modifier = Modifier.weight(1f),
                    text = collection.gradingRate ?: "-",
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.onSurface,
                    showArrow = true,
                    onClick = {
                        val rate = (collection.grading ?: GradingEnum.PSA).rate
                        keyboardController?.hide()
                        onShowBottomSheetSetData(-1, rate) { value ->
                            onChanged?.invoke(
                                collection.copy(gradingRate = value),
                                getQuantityText(quantityState).text.toIntOrDefault(),
                            )
                        }
                    },
                )
            }
        }
        Divider(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp).fillMaxWidth().height(1.dp),
            color = MaterialTheme.colors.secondary.copy(alpha = 0.3f),
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.sell).uppercase(),
                style = MaterialTheme.typography.h2,
            )
            Spacer(Modifier.weight(1f))
            // Turning sell off clears sellPrice and sellDate but keeps sellPriceCurrency. Turning
            // it on sends nothing, so the collection changes only once a sell field is edited.
            Switch(
                checked = isSellSectionShown(showSellSection),
                onCheckedChange = { checked ->
                    setSellSectionShown(showSellSection, checked)
                    if (!checked) {
                        onChanged?.invoke(
                            collection.copy(sellPrice = null, sellDate = null),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    }
                },
            )
        }
        // As with grading, visibility follows the local switch state rather than a field of the
        // collection.
        if (isSellSectionShown(showSellSection)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Parses the price as the buy field does: the comma becomes a dot, and unparsable
                // text reports sellPrice as null.
                CustomTextField(
                    modifier = Modifier.width(95.dp),
                    text = getSellPriceText(collectionSellPriceText).text,
                    hint = "0",
                    textAlign = TextAlign.End,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    onValueChange = { value ->
                        val price = sanitizePriceInput(value)
                        setSellPriceText(collectionSellPriceText, TextFieldValue(price))
                        onChanged?.invoke(
                            collection.copy(sellPrice = price.replace(",", ".").toDoubleOrNull()),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    },
                )
                Spacer(Modifier.size(12.dp))
                // sellPriceCurrency is nullable. Until a currency is picked, the chip shows "-"
                // and indexOf passes -1 to the sheet.
                TextInfo(
                    modifier = Modifier.width(60.dp),
                    text = collection.sellPriceCurrency?.value ?: "-",
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.onSurface,
                    showArrow = true,
                    onClick = {
                        val currencies = CurrencyEnum.all()
                        keyboardController?.hide()
                        onShowBottomSheetSetData(
                            currencies.indexOf(collection.sellPriceCurrency),
                            currencies.map { it.value },
                        ) { value ->
                            onChanged?.invoke(
                                collection.copy(sellPriceCurrency = CurrencyEnum.toCurrencyEnum(value)),
                                getQuantityText(quantityState).text.toIntOrDefault(),
                            )
                        }
                    },
                )
                Spacer(Modifier.weight(1f))
                // Uses the same half-opacity pattern placeholder as the buy date; a tap opens the
                // sell picker.
                TextInfo(
                    text = formatDateText(collection.sellDate?.formatDate(dateFormat) ?: dateFormat),
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = collection.sellDate?.let { MaterialTheme.colors.onSurface }
                        ?: MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                    onClick = { showSellDateSheet(showSellDatePicker) },
                )
            }
        }

        // The opened section, with its divider, appears only for collections whose isSealed() is
        // true.
        if (collection.isSealed()) {
            Divider(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp).fillMaxWidth().height(1.dp),
                color = MaterialTheme.colors.secondary.copy(alpha = 0.3f),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(Res.string.opened).uppercase(),
                    style = MaterialTheme.typography.h2,
                )
                Spacer(Modifier.weight(1f))
                // The switch starts from isOpen(). Turning it off clears openDate; turning it on
                // only reveals the date chip and sends nothing.
                Switch(
                    checked = isSealedChecked(showOpenSwitch),
                    onCheckedChange = { checked ->
                        setSealedChecked(showOpenSwitch, checked)
                        if (!checked) {
                            onChanged?.invoke(
                                collection.copy(openDate = null),
                                getQuantityText(quantityState).text.toIntOrDefault(),
                            )
                        }
                    },
                )
            }
            if (isSealedChecked(showOpenSwitch)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shows the open date or the pattern placeholder; the date is chosen through
                    // the open picker composed below the column.
                    TextInfo(
                        text = formatDateText(collection.openDate?.formatDate(dateFormat) ?: dateFormat),
                        backgroundColor = MaterialTheme.colors.secondary,
                        textColor = collection.openDate?.let { MaterialTheme.colors.onSurface }
                            ?: MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                        onClick = { showOpenDateSheet(showOpenDatePicker) },
                    )
                }
            }
        }
        Divider(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp).fillMaxWidth().height(1.dp),
            color = MaterialTheme.colors.secondary.copy(alpha = 0.3f),
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.override_price).uppercase(),
                style = MaterialTheme.typography.h2,
            )
            Spacer(Modifier.weight(1f))
            // Turning override off clears overridePrice but keeps overridePriceCurrency. Turning
            // it on sends nothing until a price is typed.
            Switch(
                checked = isPriceOverride(priceOverrideState),
                onCheckedChange = { checked ->
                    setPriceOverride(priceOverrideState, checked)
                    if (!checked) {
                        onChanged?.invoke(
                            collection.copy(overridePrice = null),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    }
                },
            )
        }
        if (isPriceOverride(priceOverrideState)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Parses the price as the buy field does and writes it to overridePrice, with null
                // when the text does not parse.
                CustomTextField(
                    modifier = Modifier.width(95.dp),
                    text = getOverridePriceText(collectionPriceText).text,
                    hint = "0",
                    textAlign = TextAlign.End,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    onValueChange = { value ->
                        val price = sanitizePriceInput(value)
                        setOverridePriceText(collectionPriceText, TextFieldValue(price))
                        onChanged?.invoke(
                            collection.copy(overridePrice = price.replace(",", ".").toDoubleOrNull()),
                            getQuantityText(quantityState).text.toIntOrDefault(),
                        )
                    },
                )
                Spacer(Modifier.size(12.dp))
                // overridePriceCurrency is nullable, so the chip shows "-" and the sheet gets
                // index -1 until a currency is chosen.
                TextInfo(
                    modifier = Modifier.width(60.dp),
                    text = collection.overridePriceCurrency?.value ?: "-",
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.onSurface,
                    showArrow = true,
                    onClick = {
                        val currencies = CurrencyEnum.all()
                        keyboardController?.hide()
                        onShowBottomSheetSetData(
                            currencies.indexOf(collection.overridePriceCurrency),
                            currencies.map { it.value },
                        ) { value ->
                            onChanged?.invoke(
                                collection.copy(overridePriceCurrency = CurrencyEnum.toCurrencyEnum(value)),
                                getQuantityText(quantityState).text.toIntOrDefault(),
                            )
                        }
                    },
                )
                // This row has no date chip; the spacer just fills the remaining width.
                Spacer(Modifier.weight(1f))
            }
        }
        Divider(
            modifier = Modifier.padding(20.dp).fillMaxWidth().height(1.dp),
            color = MaterialTheme.colors.secondary.copy(alpha = 0.3f),
        )

        Text(
            text = stringResource(Res.string.comment).uppercase(),
            modifier = Modifier.padding(bottom = 10.dp),
            style = MaterialTheme.typography.h2,
        )
        // Every keystroke sends the raw text as the comment, untrimmed. Clearing the field
        // therefore stores "" rather than null.
        BasicTextField(
            value = getCommentText(commentText).text,
            onValueChange = {
                setCommentText(commentText, TextFieldValue(it))
                onChanged?.invoke(
                    collection.copy(comment = it),
                    getQuantityText(quantityState).text.toIntOrDefault(),
                )
            },
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 100.dp)
                .background(MaterialTheme.colors.secondary, MaterialTheme.shapes.small),
            textStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            ),
            cursorBrush = SolidColor(MaterialTheme.colors.onSurface),
            decorationBox = { innerTextField ->
                Box(Modifier.padding(10.dp)) {
                    // The decoration box only adds 10 dp inner padding and draws no hint, so an
                    // empty comment shows as a blank box at least 100 dp tall.
                    innerTextField()
                }
            },
        )
    }

    // Each picker is composed only while its flag is true and also receives that flag as an
    // argument. Picking a date first closes the picker and then sends the copy with buyDate set.
    // Dismissing only closes it and leaves the collection untouched.
    if (isBuyDateSheetShown(showBuyDatePicker)) {
        DatePicker(
            stringResource(Res.string.buy).uppercase(),
            isBuyDateSheetShown(showBuyDatePicker),
            { date ->
                hideBuyDateSheet(showBuyDatePicker)
                onChanged?.invoke(
                    collection.copy(buyDate = date),
                    getQuantityText(quantityState).text.toIntOrDefault(),
                )
            },
            onDismiss = { hideBuyDateSheet(showBuyDatePicker) },
        )
    }
    // Follows the same pattern as the buy picker, writing sellDate. The flag can stay set only
    // while the sell section's chip is reachable.
    if (isSellDateSheetShown(showSellDatePicker)) {
        DatePicker(
            stringResource(Res.string.sell).uppercase(),
            isSellDateSheetShown(showSellDatePicker),
            { date ->
                hideSellDateSheet(showSellDatePicker)
                onChanged?.invoke(
                    collection.copy(sellDate = date),
                    getQuantityText(quantityState).text.toIntOrDefault(),
                )
            },
            onDismiss = { hideSellDateSheet(showSellDatePicker) },
        )
    }
    // Follows the same pattern, writing openDate; the title reuses the string of the opened
    // section's heading.
    if (isOpenDateSheetShown(showOpenDatePicker)) {
        DatePicker(
            stringResource(Res.string.opened).uppercase(),
            isOpenDateSheetShown(showOpenDatePicker),
            { date ->
                hideOpenDateSheet(showOpenDatePicker)
                onChanged?.invoke(
                    collection.copy(openDate = date),
                    getQuantityText(quantityState).text.toIntOrDefault(),
                )
            },
            onDismiss = { hideOpenDateSheet(showOpenDatePicker) },
        )
    }
}
