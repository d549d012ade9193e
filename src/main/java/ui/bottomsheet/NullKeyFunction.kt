/*
 * Maps any list index to null, but only after reading the element at that index.
 */
package ui.bottomsheet

/**
 * Clase que implementa una función que, dado un índice de una lista, devuelve siempre null.
 *
 * @param list lista de elementos a la que se va a aplicar la función.
 */
class NullKeyFunction(
    private val list: List<*>
) : (Int) -> Any? {

    /**
     * Accede al ítem en la posición [index] y devuelve null.
     *
     * @param index índice del elemento en la lista.
     * @return siempre null.
     */
    override fun invoke(index: Int): Any? {
        // An index past the end, such as 3 on a three-item list, throws here before null is
        // returned.
        list[index]
        return null
    }
}
