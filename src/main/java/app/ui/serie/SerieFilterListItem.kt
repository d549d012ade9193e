/*
 * Draws one entry of a filterable series list: an optional set header, a row with the series
 * image, localized name, collected/total count, a hide toggle and a filter button, then a progress
 * bar and an optional footer. The composable keeps no state of its own. Both buttons hand a
 * FilterSerie built by the private helpers to caller callbacks. The icons and overlay change only
 * when the caller passes back an updated Serie and the item recomposes.
 */
package app.ui.serie

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.outlined.FilterAlt

import domain.model.FilterSerie
import domain.model.Serie
import domain.model.enumclass.SelectedStateEnum

import ui.bloc.BlocFooter
import ui.bloc.BlocHeader
import ui.base.isFrench

@Composable
fun SerieFilterListItem(
    serie: Serie,
    isHidden: Boolean,
    showSetName: Boolean,
    showProgress: Boolean,
    index: Int,
    onBlocHide: () -> Unit,
    onSerieHide: (List<FilterSerie>) -> Unit,
    openFilterSerie: (FilterSerie) -> Unit
) {
    // Read once per composition and used for both the set title and the series name, each of which
    // falls back to the default field when its French value is null or empty.
    val isFrench = isFrench()
    val nbCardsCheck = serie.nbCardsCheck
    val nbCardsToCollect = serie.nbCardsToCollect
    // Strength of the black overlay drawn over a hidden series row.
    val hidedAlpha = 0.3f

    Column {
        // The header gets the block's hidden state and index along with onBlocHide, so the whole
        // block can be collapsed from here.
        if(showSetName){
            BlocHeader(
                isHidden,
                index,
                if (isFrench && !serie.frenchSet.isNullOrEmpty()) serie.frenchSet else serie.set ,
                onBlocHide
            )
        }
        // Hidden blocks draw only the header and footer, so the series row and its progress bar
        // are left out entirely.
        if (!isHidden) {
            // Min intrinsic height fixes the Box to the height of its content column, so the
            // overlay's fillMaxSize covers exactly the row and progress bar instead of expanding
            // to the available space.
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth()
            ) {
                // Contenu principal
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                ) {
                    Row(
                        modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Image de la série
                        SerieCircleView(
                            Modifier.size(30.dp).align(Alignment.CenterVertically),
                            9.dp,
                            10.sp,
                            topText = serie.shortName,
                            bottomText = serie.shortNameNumber,
                            pictureUrl = serie.image
                        )
                        // Nom de la série et nombre de cartes
                        Text(
                            text = if (isFrench && !serie.frenchName.isNullOrEmpty()) serie.frenchName else serie.name,
                            modifier = Modifier
                                .padding(start = 28.dp, end = 20.dp)
                                .weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Shows counts such as "12/40", read from nbCardsCheck and
                        // nbCardsToCollect at the start of composition.
                        Text(
                            "$nbCardsCheck/$nbCardsToCollect",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1
                        )
                        // Boutons d'action
                        Spacer(modifier = Modifier.size(20.dp))
                        // The click sends a FilterSerie with the opposite of the current hide
                        // state, which the icon below reflects.
                        IconButton(
                            onClick = { toggleSerieHide(serie, onSerieHide) },
                            modifier = Modifier.size(22.dp)
                        ) {
                            Icon(
                                imageVector = if (serie.isHide()) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                contentDescription = "Visibility",
                            )
                        }
                        Spacer(modifier = Modifier.size(16.dp))
                        // Computed once so the filled/outlined icon and the tint always agree.
                        val isFilterEnable = serie.isFilterEnable()
                        IconButton(
                            onClick = { openSerieFilter(serie, openFilterSerie) },
                            modifier = Modifier.size(22.dp)
                        ) {
                            val icon = if (isFilterEnable) Icons.Filled.FilterAlt else Icons.Outlined.FilterAlt
                            val tint = if (isFilterEnable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                            Icon(icon, "Filter", tint = tint)
                        }
                    }
                    // A total of zero or less is replaced by 1 as the divisor, so 0 of 0 shows an
                    // empty bar rather than NaN. With 12 of 40 the bar is 12 / 40 = 0.3.
                    LinearProgressIndicator(
                        progress = nbCardsCheck.toFloat() / (nbCardsToCollect.takeIf { it > 0 } ?: 1),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 60.dp, top = 0.dp, end = 12.dp, bottom = 6.dp),
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = Color(0x88BBBBBB),
                        strokeCap = StrokeCap.Round
                    )
                }
                // Added after the content inside the Box, so it is drawn on top and dims the row
                // and bar at 30% black.
                if (serie.isHide()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = hidedAlpha))
                    )
                }
            }
        }
        // The footer is controlled only by showProgress and is drawn whether or not the block is
        // hidden.
        if(showProgress) {
            BlocFooter(
                isHidden = isHidden,
            )
        }
    }
}

/**
 * An existing FilterSerie keeps all its selectors and only flips isHide. Without one, a new filter
 * is seeded with the series' current filter selectors unchanged. The result goes out as a
 * one-element list because onSerieHide accepts several filters.
 */
private fun toggleSerieHide(serie: Serie, onSerieHide: (List<FilterSerie>) -> Unit) {
    serie.let {
        val filterSerie = if(serie.filterSerie != null){
            serie.filterSerie.copy(isHide = !it.isHide())
        }else {
            FilterSerie(
                serieId = it.id,
                isHide = !it.isHide(),
                artsSelector = it.filter.artsSelector,
                raritiesSelector = it.filter.raritiesSelector,
                tagsSelector = it.filter.tagsSelector
            )
        }
        onSerieHide(
            listOf(
                filterSerie
            )
        )
    }
}

/**
 * An existing FilterSerie is passed on unchanged. Without one, a default is built that is not
 * hidden, has every art and rarity deselected and every tag set to NONE. This is unlike
 * toggleSerieHide, which copies the current selections as they are.
 */
private fun openSerieFilter(serie: Serie, openFilterSerie: (FilterSerie) -> Unit) {
    val filterSerie = serie.filterSerie ?: FilterSerie(
        serieId = serie.id,
        isHide = false,
        artsSelector = serie.filter.artsSelector.map { it.copy(isSelected = false) },
        raritiesSelector = serie.filter.raritiesSelector.map { it.copy(isSelected = false) },
        tagsSelector = serie.filter.tagsSelector.map { it.copy(
            selectedState = SelectedStateEnum.NONE
        ) }
    )
    openFilterSerie(filterSerie)
}
