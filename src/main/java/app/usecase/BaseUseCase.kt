package app.usecase

import app.flow.catchError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

abstract class BaseUseCase(
    private val logger: Logger?
): UseCase(logger) {

    /**
     * The superclass result is cast to Flow, so every doExecute here must return a Flow.
     */
    override suspend fun execute(useCaseData: Any?, flag: Boolean): Any? =
        (super.execute(useCaseData, flag) as Flow<Any?>)
            .catchError { logger?.error("UseCase [${this::class.simpleName}]") { "Error => $it" } }
            .onEach { logger?.log("UseCase [${this::class.simpleName}]") { "Result => $it" } }
}
