/*
 * Suspend function object that ignores its Unit argument and returns a one-value flow of data
 * copied with showFirst set to flag.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ApplyFirstFlagSettings(
    private val data: SettingData,
    private val flag: Boolean
) : suspend (Unit) -> Flow<SettingData> {

    /**
     * Each call builds a new copy from the same data and flag.
     */
    override suspend fun invoke(unit: Unit): Flow<SettingData> = flowOf(
        data.copy(
            showFirst = flag
        )
    )
}
