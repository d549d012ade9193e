/*
 * Starts dependency injection through the holder that ContextHolder.get() returns, passing the
 * caller's declaration on to it.
 */
package app.di3

import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import platform.ContextHolder

fun createApplication(appDeclaration: KoinAppDeclaration): KoinApplication =
    ContextHolder.get().start(appDeclaration)
