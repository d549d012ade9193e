/*
 * A suspend function object that re-emits into the given collector every value of
 * dataSource.settingsChanges() after x is applied with a SettingDisabledUpdater built from the
 * view model and the given SettingData.
 */
package presentation.scenes.settings

import Ga.x
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import domain.model.SettingData

class TransformSettingsChangesLambda(
    private val dataSource: SettingsDataSource,
    private val viewModel: SettingsViewModel
) : suspend (FlowCollector<Any?>, SettingData) -> Unit {
    /**
     * Suspends until the changes flow completes, because emitAll collects all of it.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, data: SettingData) {
        collector.emitAll(
            dataSource.settingsChanges().x(
                SettingDisabledUpdater(
                    viewModel, data
                )
            )
        )
    }
}
