/*
 * A suspend function object that takes a collector and a SettingData. It re-emits into that
 * collector every value of dataSource.settingsFlow() after x is applied with a SettingRelayUpdater
 * built from the view model and that data.
 */
package presentation.scenes.settings

import Ga.x
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import domain.model.SettingData

class TransformSettingsFlowLambda(
    private val dataSource: SettingsDataSource,
    private val viewModel: SettingsViewModel
) : suspend (FlowCollector<Any?>, SettingData) -> Unit {
    /**
     * emitAll collects the whole flow, so invoke returns only once that flow completes.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, data: SettingData) {
        collector.emitAll(
            dataSource.settingsFlow().x(
                SettingRelayUpdater(
                    viewModel, data
                )
            )
        )
    }
}
