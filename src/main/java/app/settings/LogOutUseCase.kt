/*
 * Runs the repository's logOut flow, and each Unit it emits starts the injected logOut use case
 * through flatMapLatest, which cancels the earlier inner flow when a new emission arrives.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class LogOutUseCase(
    private val repository: SettingsApi,
    private val logOut: BaseUseCase<Unit, Flow<Unit>>,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger) {

    override suspend fun run(params: Unit): Flow<Unit> {
        return repository.logOut()
            .flatMapLatest { logOut.execute(Unit) }
    }
}
