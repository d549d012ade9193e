package di.module

import org.koin.core.module.Module
import org.koin.dsl.module

/** The use cases and presenters that the screens inject. */
class AnnotatedModule {
    val module: Module = module {
    }
}

fun getModules() = appModules
