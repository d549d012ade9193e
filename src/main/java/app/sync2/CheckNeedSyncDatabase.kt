package app.sync2

import app.cards.util.zipPair
import app.remote.api.DeckApi
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** True when the catalogue must be downloaded: the remote date is newer, or a refresh is forced. */
class CheckNeedSyncDatabase(
    private val cardRepository: DeckApi,
    private val remoteConfigRepository: UserApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {
    override suspend fun doExecute(useCaseData: Unit): Flow<Boolean> =
        remoteConfigRepository.getDatabaseLastUpdate()
            .flatMapLatest { cardRepository.needsRefresh(it) }
            .zipPair(cardRepository.hasForceRefresh())
            .map { (needRefresh, needForceRefresh) -> needRefresh || needForceRefresh }
}
