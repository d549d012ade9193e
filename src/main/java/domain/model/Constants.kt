package domain.model

/** The database keys of the catalogue. */
object Constants {
    const val DATABASE_WORLD = "world"
}
