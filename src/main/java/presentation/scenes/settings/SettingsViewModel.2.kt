/*
 * Turns flows of Saga actions into updated SettingData for the settings screen. Actions are
 * filtered by payload class, and their payloads are cast to SettingData. Setter handlers are
 * suspend lambdas that copy a captured SettingData with a new language or sell currency. No state
 * is held, so each result is a fresh copy.
 */
package presentation.scenes.settings

import androidx.lifecycle.ViewModel
import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import saga.Saga
import kotlin.reflect.KClass

/**
 * A ViewModel for the Settings screen, responsible for turning the dispatched
 * actions into updated [SettingData].
 */
class SettingsViewModel : ViewModel() {

    /**
     * Keeps only the actions whose payload is of the given [type].
     * The types are matched by their classes.
     */
    fun Flow<Saga.Action>.filterPayloadType(type: KClass<*>): Flow<Saga.Action> =
        filter { action ->
            val payload = action.payload
            // The classes are compared, so a same-named class from another package does not pass,
            // and a null payload is always dropped.
            if (payload != null) type == payload::class else false
        }

    /**
     * Unwraps the payload of every action as [SettingData].
     */
    fun Flow<Saga.Action>.payloadAsSettingData(): Flow<SettingData> =
        map { it.payload as SettingData }

    /**
     * Emits a copy of [data] with the currency switcher turned on for every trigger.
     */
    fun Flow<Unit>.withCurrencySwitcherEnabled(data: SettingData): Flow<SettingData> =
        map { data.copy(worldSellCurrencySwitcher = true) }
}
