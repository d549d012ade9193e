package app.usecase

abstract class UseCase(private val logger: Logger?) {

    suspend fun run(useCaseData: Any?) =
        execute(useCaseData, false)


    /**
     * flag is not read here; run always passes false.
     */
    open suspend fun execute(useCaseData: Any?, flag: Boolean): Any? {
        logger?.log("UseCase [${this::class.simpleName}]") { "Param => $useCaseData" }
        return doExecute(useCaseData)
    }


    abstract suspend fun doExecute(useCaseData: Any?): Any?


}
