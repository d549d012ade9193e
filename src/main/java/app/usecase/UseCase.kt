package app.usecase

/**
 * A use case runs its parameter through run, execute and doExecute; a use case implements the
 * step that it overrides, and perform is the last step for those that implement none of these.
 */
abstract class UseCase<P>(private val logger: Logger?) {

    open suspend fun run(useCaseData: P): Any? =
        execute(useCaseData, false)


    /**
     * flag is not read here; run always passes false.
     */
    open suspend fun execute(useCaseData: P, flag: Boolean): Any? {
        logger?.log("UseCase [${this::class.simpleName}]") { "Param => $useCaseData" }
        return doExecute(useCaseData)
    }


    open suspend fun doExecute(useCaseData: P): Any? = perform(useCaseData)

    open suspend fun perform(useCaseData: P): Any? =
        throw NotImplementedError("UseCase [${this::class.simpleName}] implements no step")


}
