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

import Z.T_2

import domain.model.FilterSerie
import domain.model.Serie
import domain.model.enumclass.SelectedStateEnum

import ui.bloc.BlocFooter
import ui.bloc.BlocHeader
import ui.util.isFrench

/**
 * Lists one series in the filter view, optionally under its set header, and reports hide and
 * filter actions through callbacks without changing the series itself.
 */
@Composable
fun SerieFilterListItem(
    serie: Serie,
    isExpanded: Boolean,
    showSetName: Boolean,
    showProgress: Boolean,
    index: Int,
    onBlocHide: () -> Unit,
    onSerieHide: (List<FilterSerie>) -> Unit,
    openFilterSerie: (FilterSerie) -> Unit
) {
    // The French set and series names are used only when present and non-empty; otherwise the
    // default names are shown.
    val isFrench = isFrench()
    val nbCardsCheck = serie.nbCardsCheck
    val nbCardsToCollect = serie.nbCardsToCollect
    // Alpha of the overlay that dims a hidden series.
    val hidedAlpha = 0.3f

    Column {
        if(showSetName){
            BlocHeader(
                isExpanded,
                index,
                if (isFrench && !serie.frenchSet.isNullOrEmpty()) serie.frenchSet else serie.set ,
                onBlocHide
            )
        }
        // Collapsed blocks draw only the header and footer, so the series row and its progress bar
        // are left out entirely.
        if (!isExpanded) {
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth()
            ) {
                // Contenu principal
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.n())
                ) {
                    Row(
                        modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Image de la série
                        SerieImage(
                            Modifier.size(30.dp).align(Alignment.CenterVertically),
                            9.dp,
                            10.sp,
                            shortName = serie.shortName,
                            shortNameNumber = serie.shortNameNumber,
                            image = serie.image
                        )
                        // Nom de la série et nombre de cartes
                        Text(
                            text = if (isFrench && !serie.frenchName.isNullOrEmpty()) serie.frenchName else serie.name,
                            modifier = Modifier
                                .padding(start = 28.dp, end = 20.dp)
                                .weight(1f),
                            overflow = TextOverflow.b(),
                            maxLines = 2,
                            style = MaterialTheme.typography.a()
                        )
                        Text(
                            "$nbCardsCheck/$nbCardsToCollect",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.g(),
                            maxLines = 1
                        )
                        // Boutons d'action
                        Spacer(modifier = Modifier.size(20.dp))
                        IconButton(
                            onClick = { toggleSerieHide(serie, onSerieHide) },
                            modifier = Modifier.size(22.dp)
                        ) {
                            Icon(
                                imageVector = if (serie.isHide) T_2.a(X.a_2.a.a()) else Z.S_2.a(X.a_2.a.a()),
                                contentDescription = "Visibility",
                            )
                        }
                        Spacer(modifier = Modifier.size(16.dp))
                        val isFilterEnable = serie.isFilterEnable
                        IconButton(
                            onClick = { openSerieFilter(serie, openFilterSerie) },
                            modifier = Modifier.size(22.dp)
                        ) {
                            // A filled icon and the accent tint mark a series whose filter is
                            // active.
                            val icon = if (isFilterEnable) Z.t_2.a(X.a_2.b_2.a) else a0.c_2.a(X.a_2.c_2.a)
                            val tint = if (isFilterEnable) MaterialTheme.colorScheme.l() else MaterialTheme.colorScheme.i()
                            Icon(icon, "Filter", tint = tint)
                        }
                    }
                    // Dividing by at least 1 keeps a series with zero cards to collect from
                    // producing NaN or Infinity, so the bar shows empty instead; e.g. 3 checked of
                    // 12 gives 0.25.
                    LinearProgressIndicator(
                        progress = nbCardsCheck.toFloat() / (nbCardsToCollect.takeIf { it > 0 } ?: 1),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 60.dp, top = 0.dp, end = 12.dp, bottom = 6.dp),
                        color = MaterialTheme.colorScheme.l(),
                        trackColor = Color(0x88BBBBBB),
                        strokeCap = StrokeCap.b()
                    )
                }
                // The translucent box is drawn after the row and over its full area, dimming a
                // hidden series while its buttons stay visible so it can be shown again.
                if (serie.isHide) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.a().copy(alpha = hidedAlpha))
                    )
                }
            }
        }
        if(showProgress) {
            BlocFooter(
                isExpanded = isExpanded,
            )
        }
    }
}

private fun toggleSerieHide(serie: Serie, onSerieHide: (List<FilterSerie>) -> Unit) {
    serie.let {
        // An existing saved filter keeps its selections and only its hide flag flips; otherwise a
        // new one copies the current selectors unchanged, unlike the reset used when opening the
        // filter screen.
        val filterSerie = if(serie.filterSerie != null){
            // The new flag is the inverse of the series' isHide, not of the saved filter's own
            // flag, so both must agree for the toggle to behave as expected.
            serie.filterSerie.copy(isHide = !it.isHide)
        }else {
            FilterSerie(
                serieId = it.id,
                isHide = !it.isHide,
                artsSelector = it.filter.artsSelector,
                raritiesSelector = it.filter.raritiesSelector,
                tagsSelector = it.filter.tagsSelector
            )
        }
        // The hide change is sent as a one-element list, so the callback takes the same shape for
        // one series as for several.
        onSerieHide(
            listOf(
                filterSerie
            )
        )
    }
}

private fun openSerieFilter(serie: Serie, openFilterSerie: (FilterSerie) -> Unit) {
    // With no saved filter, a fresh one starts from the series' own selectors with every art and
    // rarity unselected and every tag set to NONE, so the filter screen opens with nothing chosen.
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
