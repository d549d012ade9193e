package testing

import app.remote.api.CardApi
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.GradingEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.koin.core.context.GlobalContext

/**
 * The sample catalogue downloaded into Room, and a collection saved through the app's repository:
 * Luffy bought at 10, Nami twice at 2 (a duplicate), Zoro bought at 5 and sold at 8, Newgate graded
 * PSA 10 bought at 20, and the booster box bought at 90 USD.
 */
object SampleCollection {
    fun day(d: Int) = LocalDateTime(2024, 1, d, 10, 0)

    val items = listOf(
        Collection("us/OP01-003", day(1), buyPrice = 10.0, buyDate = LocalDate(2024, 1, 1)),
        Collection("us/OP01-016", day(2), buyPrice = 2.0, buyDate = LocalDate(2024, 1, 2)),
        Collection("us/OP01-016", day(3), buyPrice = 2.0, buyDate = LocalDate(2024, 1, 3)),
        Collection("us/OP01-025", day(4), buyPrice = 5.0, buyDate = LocalDate(2024, 1, 4), sellPrice = 8.0,
            sellPriceCurrency = CurrencyEnum.EUR, sellDate = LocalDate(2024, 2, 1)),
        Collection("us/OP02-001", day(5), buyPrice = 20.0, buyDate = LocalDate(2024, 1, 5), grading = GradingEnum.PSA, gradingRate = "10"),
    )

    fun save(collection: List<Collection> = items) = runBlocking {
        val koin = GlobalContext.get()
        saveWorldCatalogue()
        koin.get<CardApi>().saveCollections(collection).first()
    }
}
