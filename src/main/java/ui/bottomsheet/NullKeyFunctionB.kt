/*
 * Turns every list index into null, reading the element at that index first.
 */
package ui.bottomsheet

/**
 * Clase que implementa una función que, dado un índice de una lista, devuelve siempre null.
 *
 * @param list lista de elementos a la que se va a aplicar la función.
 */
class NullKeyFunctionB(
    private val list: List<*>
) : (Int) -> Any? {

    /**
     * Accede al ítem en la posición [index] y devuelve null.
     *
     * @param index índice del elemento en la lista.
     * @return siempre null.
     */
    override fun invoke(index: Int): Any? {
        // The read makes an invalid index throw; on an empty list even index 0 fails before any
        // null is produced.
        list[index]
        return null
    }
}
