package app.usecase

import app.cards.util.catchError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * P is the parameter of the use case and R what it produces. Callers start it with invoke or
 * execute(param), which go on to run unless the use case overrides them.
 */
abstract class BaseUseCase<P, R>(
    private val logger: Logger?
): UseCase<P>(logger) {

    /**
     * The superclass result is cast to Flow, so every doExecute here must return a Flow.
     */
    override suspend fun execute(useCaseData: P, flag: Boolean): Any? =
        (super.execute(useCaseData, flag) as Flow<Any?>)
            .catchError { logger?.error("UseCase [${this::class.simpleName}]") { "Error => $it" } }
            .onEach { logger?.log("UseCase [${this::class.simpleName}]") { "Result => $it" } }

    @Suppress("UNCHECKED_CAST")
    open suspend fun execute(param: P): R = run(param) as R

    open suspend operator fun invoke(param: P): R = execute(param)
}
