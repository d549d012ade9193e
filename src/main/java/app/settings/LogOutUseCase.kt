package app.settings

import app.base.BaseUseCase
import app.base.Logger
import app.base.UseCase
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class LogOutUseCase(
    private val repository: SettingsApi,
    private val logOut: UseCase<Unit, Flow<Unit>>,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger) {

    override suspend fun run(params: Unit): Flow<Unit> {
        // The injected logOut use case runs after each repository emission; a newer emission
        // cancels the previous run.
        return repository.logOut()
            .flatMapLatest { logOut.execute(Unit) }
    }
}
