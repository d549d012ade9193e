/*
 * Fetches the price map, encodes each emitted map to a JSON string with the configuration from
 * buildJsonConfig(false), logs it, and emits that string.
 */
package app.pricing

import app.presentation.extensions.buildJsonConfig
import app.presentation.extensions.logLongMessage
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString

class LoadSeriesUseCase(
    private val repository: PriceApi,
    private val seriesRepository: SerieApi,
    logger: Logger,
) : BaseUseCase<Unit, Flow<String>>(logger) {

    override suspend fun execute(parameters: Unit): Flow<String> = fetchSeries()

    suspend fun fetchSeries(): Flow<String> =
        repository.getFirebasePricesData().map {
            // Serializa el mapa de precios a JSON y lo registra
            buildJsonConfig(false).encodeToString(it).also {
                // Logging is only a side effect; also hands back the encoded string, so the flow
                // still emits it.
                logLongMessage(it)
            }
        }
}
