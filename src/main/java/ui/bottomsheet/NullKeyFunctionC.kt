/*
 * Yields null for any index of the list after reading the element stored there.
 */
package ui.bottomsheet

/**
 * Clase que implementa una función que, dado un índice de una lista, devuelve siempre null.
 *
 * @param list lista de elementos a la que se va a aplicar la función.
 */
class NullKeyFunctionC(
    private val list: List<*>
) : (Int) -> Any? {

    /**
     * Accede al ítem en la posición [index] y devuelve null.
     *
     * @param index índice del elemento en la lista.
     * @return siempre null.
     */
    override fun invoke(index: Int): Any? {
        // With a two-item list, index 2 or a negative index throws IndexOutOfBoundsException here
        // instead of returning null.
        list[index]
        return null
    }
}
