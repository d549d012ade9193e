/*
 * No-op default for onOpen, shared as one object.
 */
package contextmenu

internal object EmptyContextMenuAction : () -> Unit {

    override operator fun invoke() {}
}
