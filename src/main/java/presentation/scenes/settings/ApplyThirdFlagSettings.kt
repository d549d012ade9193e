/*
 * Suspend function object that ignores its Unit argument and returns a one-value flow of data
 * copied with showThird set to flag.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ApplyThirdFlagSettings(private val data: SettingData, private val flag: Boolean) : suspend (Unit) -> Flow<SettingData> {
    /**
     * Nothing is stored between calls, so repeated invokes always yield the same copy.
     */
    override suspend fun invoke(unit: Unit): Flow<SettingData> = flowOf(
        data.copy(
            showThird = flag,
        )
    )
}
