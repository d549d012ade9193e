/*
 * Pairs a serie's details with the language to show it in. It combines the settings flow with the
 * details flow through zipPair.
 */
package app.serie

import app.cards.util.zipPair
import app.remote.api.SerieApi
import app.settings.GetSettingDataUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Constants
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SerieLanguageUseCase(
    private val repository: SerieApi,
    private val getSettingData: GetSettingDataUseCase,
    logger: Logger
) :
    BaseUseCase<String, Flow<Pair<Serie, LanguageEnum>>>(logger) {

    override suspend fun doExecute(param: String): Flow<Pair<Serie, LanguageEnum>> {
        return loadSerieLanguage(param)
    }

    suspend fun loadSerieLanguage(serieId: String): Flow<Pair<Serie, LanguageEnum>> {
        return getSettingData(Unit).zipPair(repository.getSerieDetails(serieId)).map {
            // World database series prefer the language chosen in the settings
            var lan: LanguageEnum = if (it.second.database == Constants.DATABASE_WORLD) {
                // indexOf returns -1 when the settings language is not among the serie's
                // languages. For example, with languages [A, B] and setting C the result falls
                // back to A, and with setting B the search gives 1 and picks B.
                val search = it.second.language.indexOf(it.first.worldLanguageEnum)
                if (search == -1) {
                    it.second.language[0]
                } else {
                    it.second.language[search]
                }
            } else {
                // Series from other databases always take the first listed language and ignore the
                // settings.
                it.second.language[0]
            }
            it.second to lan
        }
    }
}
