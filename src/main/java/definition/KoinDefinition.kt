/*
 * Pairs a Module with a Factory whose type T must be non-null.
 */
package definition

import factory.Factory
import module.Module

data class KoinDefinition<T : Any>(
    val module: Module,
    val factory: Factory<T>
)
