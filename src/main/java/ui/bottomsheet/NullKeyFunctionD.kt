/*
 * Reads the list element at an index and then gives back null for it.
 */
package ui.bottomsheet

/**
 * Clase que implementa una función que, dado un índice de una lista, devuelve siempre null.
 *
 * @param list lista de elementos a la que se va a aplicar la función.
 */
class NullKeyFunctionD(
    private val list: List<*>
) : (Int) -> Any? {

    /**
     * Accede al ítem en la posición [index] y devuelve null.
     *
     * @param index índice del elemento en la lista.
     * @return siempre null.
     */
    override fun invoke(index: Int): Any? {
        // This access bounds-checks the index: for a list of size 4, only 0 to 3 pass and any
        // other value throws.
        list[index]
        return null
    }
}
