package di.module

import generated.buildModule
import app.usecase.Logger
import org.koin.dsl.module

val appModule = module {
    // One Logger instance is shared by everything that injects it.
    single<Logger> {
        LogAdapter()
    }
}

// The hand-written module followed by the one built from the annotated module class.
val appModules = listOf(appModule, buildModule(AnnotatedModule()))
