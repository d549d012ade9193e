package di.modules

import exceptions.DuplicateDefinitionException
import factories.Factory

/**
 * Class to resolve recursive modules
 * it initially puts the modules in a LIFO queue then checks against the Set if they have been seen
 * if the set contains the element (recursive module), it skips it and saves the non-recursive part
 */
abstract class ModuleResolver {

    companion object {
        /**
         * Set as it avoid repeating logic or adding duplicated factories
         */
        @JvmStatic
        fun resolveModules(modules: List<Module>): Set<Module> {

            val seen = LinkedHashSet<Module>()

            // reversed so that the first given module is the first one taken from the end
            val stack = ArrayDeque(modules.reversed())

            while (stack.isNotEmpty()) {

                val module = stack.removeLast()

                // add returns false for a module already visited, so cycles and shared includes
                // are handled once.
                if (!seen.add(module)) continue

                // queue the included modules that were not visited yet
                for (includedModule in module.modules) {
                    // A module can still be pushed twice before its first visit; the check above
                    // drops the repeat.
                    if (includedModule !in seen) {
                        stack.add(includedModule)
                    }
                }
            }

            // Insertion order is depth-first, starting with the first given module.
            return seen
        }

        /**
         * Throws because a definition is already registered under the given mapping
         */
        @JvmStatic
        fun throwDuplicateDefinition(factory: Factory, mapping: String) {
            val definition = factory.definition
            // Always throws; this never returns normally.
            throw DuplicateDefinitionException("Already existing definition for $definition at $mapping")
        }

    }
}
