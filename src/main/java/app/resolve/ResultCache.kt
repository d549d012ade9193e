/*
 * Memoizes compute in two levels: the outer map is keyed per Java class, then that class's
 * TypeCache is keyed per list of type arguments wrapped in TypeKey.
 */
package app.resolve

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

// Caches the outcome of compute per class and type arguments, failures included.
internal class ResultCache(private val compute: (KClass<*>, List<KType>) -> Any?) : Resolver {
    private val cache = ConcurrentHashMap<Class<*>, TypeCache>()

    override fun resolve(key: KClass<*>, types: List<KType>): Result<Any?> {
        // Different KClass objects for the same Java class share one entry.
        val typeCache = cache.getOrPut(key.java) { TypeCache() }

        val keyTypes = types.map(::TypeKey)

        return typeCache.resolved.getOrPut(keyTypes) {
            runCatching { compute(key, types) }
        }
    }
}
