/*
 * Maps each Boolean to a copy of data with showNineteenth set to that value, so upstream true then
 * false gives two copies.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector

class BooleanToSettingsCollector(
    private val downstream: FlowCollector<SettingData>,
    private val data: SettingData
) : FlowCollector<Boolean> {

    /**
     * Every emission copies the same base data, so earlier values never carry over.
     */
    override suspend fun emit(value: Boolean) {
        downstream.emit(
            data.copy(
                showNineteenth = value
            )
        )
    }
}
