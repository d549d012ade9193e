package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.FilterCountryEnum

class LoadFilterCountryUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<FilterCountryEnum?, Unit>(logger) {

    /**
     * A null country is forwarded as is. The result is Unit, so no value is returned to the
     * caller.
     */
    override suspend operator fun invoke(filterCountry: FilterCountryEnum?) =
        repository.setSelectCountry(filterCountry)

}
