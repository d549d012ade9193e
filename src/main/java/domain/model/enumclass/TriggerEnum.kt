package domain.model.enumclass

import kotlinx.serialization.Serializable

/** Whether cards with a trigger are shown. */
@Serializable
enum class TriggerEnum { ALL, WITH, WITHOUT }
