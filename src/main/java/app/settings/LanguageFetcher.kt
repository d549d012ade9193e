/*
 * Forwards the given LanguageEnum to the repository's setWorldLanguage and returns the resulting
 * Flow<Unit> unchanged, adding no error handling.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow

class LanguageFetcher(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<LanguageEnum, Flow<Unit>>(logger) {

    override suspend fun run(params: LanguageEnum): Flow<Unit> {
        return repository.setWorldLanguage(params)
    }
}
