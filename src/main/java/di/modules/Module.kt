/*
 * Holds one module's registrations: an ordered set of layers, a map from mapping string to
 * factory, a set of public factories and a list of included child modules. registerFactory builds
 * the mapping from a factory's definition and stores it through putFactory. registerFactories
 * stores the same factory once for each secondary type, so one factory can be reached under
 * several keys. Equality and hashing rest only on the generated key, so two modules with identical
 * contents are still unequal.
 */
package di.modules

import extensions.kClassQualifiedNameExt
import factories.Factory
import factories.Layer
import platform.Platform
import platform.generateId

class Module(val createdAtStart: Boolean) {

    // unique id, used for equality and hashing
    val key: String = Platform.generateId()

    var instanceFactories = LinkedHashSet<Layer>()
    /**
     * A later putFactory with an existing mapping silently replaces the earlier factory; the map
     * keeps the order in which each key was first inserted.
     */
    val factoryMap: LinkedHashMap<String, Factory> = linkedMapOf()
    val publicFactories: LinkedHashSet<Factory> = linkedSetOf()
    val modules: MutableList<Module> = mutableListOf()

    fun addFactory(instanceFactory: Layer) {
        this.instanceFactories.add(instanceFactory)
    }

    fun putFactory(mapping: String, factory: Factory) {
        this.factoryMap[mapping] = factory
    }

    fun addModules(module: Collection<Module>) {
        modules.addAll(module)
    }

    fun includeModules(vararg module: Module) {
        modules.addAll(module)
    }


    // mapping format: "<class name>:<qualifier value or empty>:<scope>"

    fun registerFactory(instanceFactory: Factory) {

        val definition = instanceFactory.definition

        val kClass = definition.kClass
        val qualifier = definition.qualifier
        val scope = definition.scope

        // A null qualifier leaves the middle field empty, so the two colons end up adjacent; this
        // mapping has the same shape as the one built in registerFactories.
        val mapping: String = "${kClass.kClassQualifiedNameExt}:${qualifier?.value ?: ""}:$scope"

        putFactory(mapping, instanceFactory)
    }

    fun registerFactories(instanceFactory: Factory) {

        val definition = instanceFactory.definition
        // Only the secondary types are registered here, not definition.kClass; an empty
        // secondaryTypes list registers nothing.
        for (kClass in definition.secondaryTypes) {
            val qualifier = definition.qualifier
            val scope = definition.scope

            val mapping: String = "${kClass.kClassQualifiedNameExt}:${qualifier?.value ?: ""}:$scope"

            putFactory(mapping, instanceFactory)
        }
    }


    operator fun plus(module: Module) = listOf(this, module)
    override fun hashCode() = key.hashCode()
    /**
     * Compares only the keys, never the registered factories or the included modules.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Module -> false
            else -> key == other.key
        }
    }
}
