package app.repository

import app.service.ApiService

/**
 * Base of the local repositories of app.cards2, each over one DAO of the Room database.
 */
abstract class BaseRepository(dataSource: ApiService)
