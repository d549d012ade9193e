/*
 * Registers ten repository singletons in Koin, each built by a private factory that asks the scope
 * for its matching data source and passes it to the constructor. Because of the extra
 * BaseRepository binding, callers can ask Koin for all BaseRepository definitions, and each
 * repository is still one shared instance whether requested by its own class or through that
 * binding. Each data source type must be registered in the same container, or the repository fails
 * when it is first created, since these definitions are created lazily on first request.
 */
package app.di2

import app.cards2.AccountRepository
import app.cards2.CardRepository
import app.cards2.CardRepository2
import app.cards2.EpisodeRepository
import app.cards2.LeaderRepository
import app.cards2.MessageRepository
import app.cards2.MovieRepository
import app.cards2.ProfileRepository
import app.cards2.ProgressRepository
import app.cards2.SerieRepository
import app.components.DataComponent
import app.datasource.AccountDataSource
import app.datasource.CardDataSource
import app.datasource.CardDataSource2
import app.datasource.EpisodeDataSource
import app.datasource.LeaderDataSource
import app.datasource.MessageDataSource
import app.datasource.MovieDataSource
import app.datasource.ProfileDataSource
import app.datasource.ProgressDataSource
import app.datasource.SerieDataSource
import app.repository.BaseRepository
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

// Every repository is also bound to BaseRepository.
val dataModule: Module
    get() = module {
        // The getter builds a fresh Module object on every read of dataModule, though each one
        // holds the same definitions.
        single { createProgressRepository(this) }.bind<BaseRepository>()
        single { createCardRepository(this) }.bind<BaseRepository>()
        single { createEpisodeRepository(this) }.bind<BaseRepository>()
        single { createLeaderRepository(this) }.bind<BaseRepository>()
        single { createProfileRepository(this) }.bind<BaseRepository>()
        single { createAccountRepository(this) }.bind<BaseRepository>()
        single { createSerieRepository(this) }.bind<BaseRepository>()
        single { createMessageRepository(this) }.bind<BaseRepository>()
        single { createMovieRepository(this) }.bind<BaseRepository>()
        single { createCardRepository2(this) }.bind<BaseRepository>()
    }

/**
 * scope.get throws if no ProgressDataSource definition is registered, and the other factories
 * below behave the same way for their own data sources.
 */
private fun createProgressRepository(scope: Scope) =
    ProgressRepository(scope.get<ProgressDataSource>())

private fun createCardRepository(scope: Scope) =
    CardRepository(scope.get<CardDataSource>())

private fun createEpisodeRepository(scope: Scope) =
    EpisodeRepository(scope.get<EpisodeDataSource>())

private fun createLeaderRepository(scope: Scope) =
    LeaderRepository(scope.get<LeaderDataSource>())

private fun createProfileRepository(scope: Scope) =
    ProfileRepository(scope.get<ProfileDataSource>())

private fun createAccountRepository(scope: Scope) =
    AccountRepository(scope.get<AccountDataSource>())

private fun createSerieRepository(scope: Scope) =
    SerieRepository(scope.get<SerieDataSource>())

private fun createMessageRepository(scope: Scope) =
    MessageRepository(scope.get<MessageDataSource>())

private fun createMovieRepository(scope: Scope) =
    MovieRepository(scope.get<MovieDataSource>())

private fun createCardRepository2(scope: Scope) =
    CardRepository2(scope.get<CardDataSource2>())

/**
 * Only returns dataModule and reads no state of the DataComponent receiver.
 */
fun DataComponent.defaultModuleFor() = dataModule
