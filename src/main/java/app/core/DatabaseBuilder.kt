package app.core

import androidx.room.Room
import androidx.room.RoomDatabase
import data.persistence.AppDatabase

fun getCurrentTcg(): GameType = tcg

/**
 * The file name follows the current game type, so each game keeps its own database; for example,
 * ONE_PIECE opens optcg.db in the app's database directory. Passing the absolute path makes Room
 * open exactly that file.
 */
fun getDatabaseBuilder(): RoomDatabase.Builder<AppDatabase> {
    val appContext = context.applicationContext
    val dbFile = appContext.getDatabasePath(
        when (getCurrentTcg()) {
            GameType.LORCANA -> "lctcg.db"
            GameType.ONE_PIECE -> "optcg.db"
            GameType.POKEMON -> "pkvintage.db"
        }
    )
    return Room.databaseBuilder<AppDatabase>(
        context = context.applicationContext,
        name = dbFile.absolutePath
    )
}
