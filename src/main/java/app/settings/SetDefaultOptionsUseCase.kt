package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf

/**
 * When enable is true, the sign-in options go back to their defaults (profile currency EUR, player
 * mode off, tracking on); otherwise the stored ones stay.
 */
class SetDefaultOptionsUseCase(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {
    override suspend fun doExecute(useCaseData: Boolean): Flow<Unit> =
        if (!useCaseData) flowOf(Unit)
        else repository.setProfileCurrency(CurrencyEnum.EUR)
            .flatMapConcat { repository.setPlayerMode(false) }
            .flatMapConcat { repository.setTrackingEnable(true) }
}
