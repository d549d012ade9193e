package app.collection

import app.cards.model.DeckEntity
import app.cards.util.toDateTime
import app.cards.util.catchError as onErrorReturn
import app.cards2.LeaderRepository
import app.config.storageBucket as bucket
import app.firebase.observeDocument
import app.firebase.writeAll
import app.presentation.extensions.stripImageSuffix
import app.remote.api.CollectionApi
import app.remote.api.DeckSyncApi
import app.remote.api.SettingsApi
import data.mapper.DeckMapper
import data.net.dto.DeckDTO
import data.net.dto.TalteTixDTO
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.storage.storage
import domain.model.Deck
import domain.model.selector.CardSelector
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import kotlinx.serialization.json.Json
import utils.MessageDispatcher

/**
 * Implements DeckSyncApi by storing decks as DeckEntity rows through LeaderRepository, resolving
 * their cards through CollectionApi and syncing with a Firestore user document and a Storage JSON
 * file, while DeckMapper converts between entities, domain models and DTOs.
 */
class DeckRepositoryImpl(
    private val processor: LeaderRepository,
    private val cardsRepository: CollectionApi,
    private val userRepository: SettingsApi,
    private val mapper: DeckMapper,
    private val httpClient: HttpClient
) : DeckSyncApi {

    // Общий метод для сопоставления сущности с моделью
    private fun mapDeckEntries(
        entries: Flow<DeckEntity>,
        isCacheAvailable: Boolean
    ): Flow<Deck> {
        // flatMapLatest cancels the card lookups still running for an earlier entry when a new one
        // arrives, so only the latest entry yields a Deck.
        return entries.flatMapLatest { entry ->
            val leaderFlow = if (isCacheAvailable) {
                // With a cache the leader card is observed and may re-emit; otherwise it is
                // fetched once through getCard. Both paths strip the image suffix first so the ID
                // matches stored cards.
                cardsRepository.observeNonNullCard(entry.leaderId.stripImageSuffix())
            } else {
                cardsRepository.getCard(entry.leaderId.stripImageSuffix())
            }

            // Every leader emission rebuilds the whole deck. The merged selectors are collected
            // into one list and sorted by addDate, so the mapper sees cards in the order they were
            // added, not the order they loaded.
            leaderFlow.flatMapLatest { leader ->
                // Декодируем список селекторов в тройки «имя карты, время добавления, количество»
                val selectors = Json.decodeFromString<List<Triple<String, Long, Int>>>(
                    entry.cardSelector
                )

                // Строим поток CardSelector для каждой карты
                val selectorFlows = mutableListOf<Flow<CardSelector>>()
                // Each decoded triple gives the card name, an epoch timestamp passed to
                // toDateTime, and the copy count. For example, a count of 2 becomes a single
                // CardSelector with count 2, not two selectors.
                for ((rawBaseName, timestamp, count) in selectors) {
                    // Отрезаем суффикс из имени
                    val baseName = rawBaseName.stripImageSuffix()

                    // Флоу загрузки одной карты
                    val fetchCardFlow = if (isCacheAvailable) {
                        // A card that fails to load becomes null and is filtered out, so the deck
                        // is built without it instead of failing. The card!! below relies on that
                        // filter.
                        cardsRepository.observeNonNullCard(baseName)
                    } else {
                        cardsRepository.getCard(baseName)
                    }

                    // Конвертим этот флоу в флоу CardSelector; карты с ошибкой загрузки пропускаем
                    selectorFlows += fetchCardFlow
                        .onErrorReturn { null }
                        .filter { it != null }
                        .map { card ->
                            CardSelector(
                                card!!,
                                timestamp.toDateTime(),
                                count
                            )
                        }
                }

                // Собираем все CardSelector вместе, объединяя все успешно загруженные карты
                flowOf(selectorFlows.merge().toList())
                    .map { selectorsList ->
                        // Мапим всё в модель и отдаём клиенту
                        mapper.entityToModel(entry, leader, selectorsList.sortedBy { it.addDate })
                    }
            }
        }
    }

    override suspend fun loadDecks(): Flow<Unit> {
        // importDecks uses the emissions of this flow only as a trigger before saving.
        return processor.observeLeaders()
    }

    override suspend fun loadDeck(
        leaderId: String,
        addDate: Long,
        isCacheAvailable: Boolean
    ): Flow<Deck> {
        // One deck is identified by its leader ID together with its add time.
        return mapDeckEntries(
            processor.observeLeaderByIdAndTime(leaderId, addDate),
            isCacheAvailable
        )
    }

    override suspend fun importDecks(userId: String): Flow<Unit> {
        // Each new snapshot of the user document re-runs the import. A missing or null "decks"
        // field becomes an empty list, which the private importDecks answers with a single Unit
        // and no write.
        return Firebase.firestore.observeDocument("user/$userId").flatMapLatest { snapshot ->
            val firestoreDecks = snapshot.get<List<DeckDTO>?>("decks") ?: emptyList()
            flowOf(firestoreDecks)
                .map { decks -> mapper.dtosToEntities(decks) }
                .flatMapLatest { decks -> importDecks(userId, decks) }
        }
    }

    override suspend fun saveDecks(decks: List<Deck>): Flow<Unit> {
        return processor.saveAll(mapper.modelsToEntities(decks))
    }

    override suspend fun saveDeck(deck: Deck): Flow<Unit> {
        // The collections' last-update time is set only after the insert emits, once per emission.
        // deleteDeck below follows the same order.
        return processor.insert(mapper.modelToEntity(deck))
            .flatMapLatest { userRepository.updateCollectionsLastUpdateNow() }
    }

    override suspend fun deleteDeck(deck: Deck): Flow<Unit> {
        return processor.delete(mapper.modelToEntity(deck))
            .flatMapLatest { userRepository.updateCollectionsLastUpdateNow() }
    }

    override suspend fun getDecks(): Flow<List<Deck>> {
        // Each entity is mapped with the cache off, so its cards come through getCard. The merged
        // results are collected into one list, so the order follows completion rather than
        // storage.
        return processor.observeLeaderCount().flatMapLatest { decks ->
            val flows = decks.map { entry ->
                mapDeckEntries(
                    flowOf(entry), false
                )
            }
            flowOf(flows.merge().toList())
        }
    }

    override suspend fun exportDecks(userId: String): Flow<Unit> {
        // All decks are exported again each time the user document emits.
        return Firebase.firestore.observeDocument("user/$userId").flatMapLatest { snapshot ->
            return@flatMapLatest getDecks()
                .map { data -> mapper.modelsToDtos(data) }
                .flatMapLatest {
                    // An empty deck list emits Unit without logging or writing.
                    if (it.isEmpty()) return@flatMapLatest flowOf(Unit)
                    MessageDispatcher.dispatchFirst { "exportAllDeck -> user/$userId / size=${it.size}" }
                    // The DTOs are written into the "decks" subcollection of the same user
                    // document.
                    snapshot.reference.collection("decks").document.writeAll(it)
                }
        }
    }

    override suspend fun getDeckMetas(): Flow<List<TalteTixDTO>> {

        // The download URL is resolved when getDeckMetas is called, before anyone collects the
        // returned flow.
        val url = Firebase.storage("gs://${bucket()}")
            .reference("decks/decks.json")
            .getDownloadUrl()

        return flowOf(url).flatMapLatest {
            MessageDispatcher.dispatchFirst { "getStorageMetaDecks() url=$it" }
            // The body is read as a raw String and decoded in the next step.
            flowOf(httpClient.get(it).body<String>())
        }.map {
            createJson().decodeFromString<List<TalteTixDTO>>(it)
        }

    }

    // Импорт колод пользователя в бд
    private suspend fun importDecks(userId: String, decks: List<DeckEntity>): Flow<Unit> {
        // Returns a single Unit at once when there is nothing to import.
        if (decks.isEmpty()) return flowOf(Unit)

        MessageDispatcher.dispatchFirst { "importAllDeck -> user/$userId / size=${decks.size}" }

        // Each loadDecks emission triggers saveAll with leader IDs stripped of their image suffix,
        // matching how mapDeckEntries looks leaders up.
        return loadDecks().flatMapLatest {
            processor.saveAll(decks.map { data ->
                data.copy(leaderId = data.leaderId.stripImageSuffix())
            })
        }
    }

    /**
     * A new instance is built on each call. ignoreUnknownKeys skips fields that TalteTixDTO lacks,
     * and isLenient accepts relaxed JSON.
     */
    private fun createJson() = Json { ignoreUnknownKeys = true; isLenient = true }

    companion object
}
