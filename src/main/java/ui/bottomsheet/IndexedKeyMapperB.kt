package ui.bottomsheet

/**
 * Mapeador de índices de una lista a valores utilizando una función proporcionada.
 *
 * @param keyFunction Función que toma un índice y el elemento en ese índice y devuelve un valor.
 * @param list Lista de elementos de la que se obtendrán los valores.
 */
class IndexedKeyMapperB(
    private val keyFunction: (Int, Any?) -> Any,
    private val list: List<*>
) : (Int) -> Any {

    /**
     * Obtiene el valor asociado al elemento en el índice [index].
     *
     * @param index Índice del elemento en la lista.
     * @return Valor asociado al elemento.
     */
    override fun invoke(index: Int): Any =
        keyFunction.invoke(index, list[index])
}
