/*
 * Maps the settings stream to one language picked from a caller-supplied list. doExecute hands the
 * list to filterLanguages. That method gets the SettingData flow from GetSettingDataUseCase and,
 * for each emission, looks up the world language in the list.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.SettingData
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLanguageListUseCase(
    private val getSettingData: GetSettingDataUseCase,
    logger: Logger
) : BaseUseCase<List<LanguageEnum>, Flow<LanguageEnum>>(logger) {

    override suspend fun doExecute(param: List<LanguageEnum>): Any? {
        val languages = param
        return filterLanguages(languages)
    }

    suspend fun filterLanguages(languages: List<LanguageEnum>): Flow<LanguageEnum> {
        // The run result is cast to Flow<SettingData>. The list is non-empty by precondition,
        // since the fallback reads index 0.
        val settingDataFlow = getSettingData.run(Unit) as Flow<SettingData>
        return settingDataFlow.map { settingData ->
            val selectedIndex = languages.indexOf(settingData.worldLanguageEnum)
            // Falls back to the first language when the world language is not in the list
            val selectedLanguageEnum =
                if (selectedIndex == -1) languages[0] else languages[selectedIndex]
            selectedLanguageEnum
        }
    }
}
