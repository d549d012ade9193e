package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.flow.Flow

class LoadFilterCountryUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<FilterCountryEnum, Flow<Unit>>(logger) {

    /**
     * The country is forwarded as is; the Flow emits Unit once it is saved, so no value is
     * returned to the caller.
     */
    override suspend operator fun invoke(filterCountry: FilterCountryEnum) =
        repository.setSelectCountry(filterCountry)

}
