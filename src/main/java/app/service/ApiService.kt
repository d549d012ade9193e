package app.service

/**
 * Common type of the Room DAO interfaces of app.cards, the data source a BaseRepository is given.
 */
interface ApiService
