/*
 * Pairs a block number with a serializable selection flag.
 */
package domain.model.selector

import kotlinx.serialization.Serializable

@Serializable
data class BlockSelector(
    val blockNumber: Int,
    val isSelected: Boolean = false,
){
    companion object {
        fun allBlockNumbers(): List<BlockSelector> {
            // Only blocks 1 to 3 are offered, each starting unselected.
            val listBlock = listOf(1, 2, 3)
            return listBlock.map { BlockSelector(it) }
        }
    }
}
