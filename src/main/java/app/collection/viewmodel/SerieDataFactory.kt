/*
 * Builds a deferred tab sync. The factory captures the state reference, price repository, tab,
 * series data and both loader/source pairs. It returns a callback that starts the sync only when
 * invoked.
 */
package app.collection.viewmodel

import prices.PriceRepository
import loading.CardLoader
import sources.CardSource
import callbacks.ActionCallback
import domain.model.enumclass.TabEnum
import kotlin.jvm.internal.L_2

/**
 * Nothing runs at creation. Each invocation calls startTabSync again with the same captured
 * arguments in this order, including the serieData value given here.
 */
fun SerieDataFactory(
    stateRef: L_2,
    repository: PriceRepository,
    tab: TabEnum,
    serieData: SerieData,
    cardsLoader: CardLoader,
    cardsSource: CardSource,
    sealedLoader: CardLoader,
    sealedSource: CardSource,
): ActionCallback = {
    startTabSync(
        stateRef,
        repository,
        tab,
        serieData,
        cardsLoader,
        cardsSource,
        sealedLoader,
        sealedSource
    )
}
