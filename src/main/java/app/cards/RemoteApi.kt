/*
 * Declares the card reads and writes as suspend functions. The searches come in families that
 * differ only by their filters: one colour or two, with or without a category, and a text match or
 * an exact name. Most reads return lists of CardEntity. findById returns one nullable entity, and
 * getAllIds and getDistinctFeatures return strings.
 */
package app.cards

import app.cards.model.CardEntity
import app.service.ApiService

/**
 * Cards (table card) and the card searches, implemented by CardQueries.
 */
interface RemoteApi : ApiService {
  suspend fun getAllCards(): List<CardEntity>
  suspend fun findPlayableByCategory(category: String): List<CardEntity>
  suspend fun searchPlayableByCategoryLike(text: String, category: String): List<CardEntity>
  /**
   * Takes four strings, so swapped arguments still compile; keep the name, langue, rarity,
   * category order.
   */
  suspend fun findByCategoryAndExactTerms(name: String, langue: String, rarity: String, category: String): List<CardEntity>
  suspend fun findByExactTermsOrRarities(name: String, langue: String, rarity: String): List<CardEntity>
  suspend fun searchByColorAndLike(text: String, color: String): List<CardEntity>
  suspend fun findByColorAndExactName(name: String, color: String): List<CardEntity>
  suspend fun findByColor(color: String): List<CardEntity>
  /**
   * Two-colour forms take the colours as two separate strings, firstColor then secondColor.
   */
  suspend fun findByEitherColor(firstColor: String, secondColor: String): List<CardEntity>
  suspend fun findByColorsAndCategory(firstColor: String, secondColor: String, category: String): List<CardEntity>
  suspend fun searchByColorsAndText(text: String, firstColor: String, secondColor: String): List<CardEntity>
  suspend fun findByExactNameOrRarity(name: String): List<CardEntity>
  /**
   * Four strings again: name, then the two colours, then category.
   */
  suspend fun findByColorsCategoryExactName(name: String, firstColor: String, secondColor: String, category: String): List<CardEntity>
  suspend fun findByColorsAndExactName(name: String, firstColor: String, secondColor: String): List<CardEntity>
  suspend fun findByCategoryAndExactName(name: String, category: String): List<CardEntity>
  suspend fun findByColorCategoryExactName(name: String, color: String, category: String): List<CardEntity>
  suspend fun findByColorAndCategory(color: String, category: String): List<CardEntity>
  suspend fun findNonLeaderByCategoryAndExact(name: String, category: String): List<CardEntity>
  suspend fun searchByColorsCategoryContaining(text: String, firstColor: String, secondColor: String, category: String): List<CardEntity>
  suspend fun searchByColorCategoryContaining(text: String, color: String, category: String): List<CardEntity>
  suspend fun searchByCategoryContaining(text: String, category: String): List<CardEntity>
  suspend fun searchPlayableByText(text: String): List<CardEntity>
  suspend fun searchAllByText(text: String): List<CardEntity>
  suspend fun findByTypeAndCategory(type: String, category: String): List<CardEntity>
  suspend fun findByType(type: String): List<CardEntity>
  suspend fun findByCategory(category: String): List<CardEntity>
  suspend fun findByIds(ids: List<String>): List<CardEntity>
  /**
   * The only card lookup that can return null.
   */
  suspend fun findById(id: String): CardEntity?
  suspend fun getAllIds(): List<String>
  suspend fun findByExactName(name: String): List<CardEntity>
  /**
   * Takes Any?, so the compiler checks nothing about what is passed; returns an Int.
   */
  suspend fun insertAll(entity: Any?): Int
  suspend fun getDistinctFeatures(): List<String>
  suspend fun deleteAllCards()
  /**
   * Takes CardEntity rows directly, unlike insertAll's Any? parameter.
   */
  suspend fun replaceAllCards(cards: List<CardEntity>)
}
