/*
 * Immutable record of one event: id, timestamp, type and optional structure.
 */
package ui.contentcapture

import X0.f_2
import ui.contentcapture.n_2

data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: n_2,
    val structureCompat: f_2?
)
