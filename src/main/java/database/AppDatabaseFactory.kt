package database

import app.core.getDatabaseBuilder
import data.persistence.AppDatabase

/**
 * Builds the app's database: the file of the current game, on the device's SQLite.
 */
class AppDatabaseFactory {
    fun create(): AppDatabase = getDatabaseBuilder().build()

    companion object {
        val instance = AppDatabaseFactory()
    }
}
