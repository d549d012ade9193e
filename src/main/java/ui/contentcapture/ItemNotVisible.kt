/*
 * A callback taking an index and a node; when the visibility check fails, it passes both to the
 * owner through e, then calls d.
 */
package ui.contentcapture

import U0.t1_2
import b1.q_2
import ui.contentcapture.b_2

class ItemNotVisible(
    private val visibility: t1_2,
    private val owner: b_2
) : (Int, q_2) -> Unit {

    override fun invoke(i: Int, node: q_2) {
        if (!visibility.a().a(node.o())) {
            b_2.e(owner, i, node)
            b_2.d(owner)
        }
    }
}
