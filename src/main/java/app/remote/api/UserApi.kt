package app.remote.api

import kotlinx.coroutines.flow.Flow

/**
 * The remote configuration of the app: the fetch, the update and premium version rules, the
 * rating switch and the dates that force a price or catalogue refresh.
 */
interface UserApi {
   suspend fun fetchConfig(): Flow<Boolean>

   suspend fun isPremiumVersionSupported(buildVersion: String): Flow<Boolean>

   suspend fun getPriceForceUpdateDate(): Flow<String>

   suspend fun getDatabaseLastUpdate(): Flow<String>

   suspend fun isRatingEnabled(): Flow<Boolean>

   suspend fun isRecommendedUpdate(buildVersion: String): Flow<Boolean>

   suspend fun isMinVersionUpdate(buildVersion: String): Flow<Boolean>
}
