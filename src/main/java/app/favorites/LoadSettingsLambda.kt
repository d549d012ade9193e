/*
 * Streams settings-driven updates for one detail value: each settingDataFlow emission is handed to
 * a ClearStep built from the presenter and that data.
 */
package app.favorites

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

private class LoadSettingsLambda(
    private val source: DataSource,
    private val presenter: FavoriteListPresenter,
) : suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(FavoriteListDetailData?) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, data: FavoriteListDetailData?) {
        collector.emitAll(
            source.settingDataFlow().flatMapLatest(ClearStep(presenter, data)),
        )
    }
}
