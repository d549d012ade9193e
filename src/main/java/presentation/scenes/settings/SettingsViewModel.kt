/*
 * Adapts a stream of UI states into setting data and binds setting writes to a single SettingData
 * instance. Every flow wrapper here is cold: collecting it collects the upstream and passes each
 * item through its own collector. A collector either unwraps the item into SettingData or forwards
 * it only when its data has an exact runtime class. The invokable classes capture a view model and
 * a SettingData, so a later call like `lambda("JPY")` assigns one field of that same object
 * through the private setters at the bottom.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.PriceSourceEnum
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingsViewModel {
    /**
     * Emits the data of each upstream state as [SettingData].
     */
    class SettingDataFlow(private val upstream: Flow<Any>) : Flow<SettingData> {
        /**
         * Unwraps one upstream item at a time and hands the result to the downstream collector in
         * the same call, so order and backpressure follow the upstream.
         */
        class SettingDataCollector(private val downstream: FlowCollector<SettingData>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Upstream items must be UiState.Success; any other state makes this cast throw
                // and ends the collection with that exception.
                val state = value as UiState.Success<*>
                // The payload must be a non-null SettingData, because this cast fails on null or
                // on any other type.
                val settingData = state.data as SettingData
                downstream.emit(settingData)
            }
        }

        /**
         * Each collect call wraps the caller's collector in a new SettingDataCollector, so nothing
         * is shared between two collections of the same flow.
         */
        override suspend fun collect(collector: FlowCollector<SettingData>) {
            upstream.collect(SettingDataCollector(collector))
        }
    }

    /**
     * Keeps only the Success states whose data has exactly the class in targetType, and passes
     * them through unchanged rather than unwrapped.
     */
    class TypeFilteredFlow(
        private val upstream: Flow<Any>,
        private val targetType: KClass<*>
    ) : Flow<Any> {

        class TypeFilteredCollector(
            private val downstream: FlowCollector<Any>,
            private val targetType: KClass<*>
        ) : FlowCollector<Any> {

            override suspend fun emit(value: Any) {
                val state = value as UiState.Success<*>
                val data = state.data
                // data が null のときは何もしない（型判定で落ちないようガード）
                if (data != null && targetType.qualifiedName == data::class.qualifiedName) {
                    downstream.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(TypeFilteredCollector(collector, targetType))
        }
    }

    /**
     * Filters the same way as TypeFilteredFlow, by exact class name of the Success payload, and
     * forwards the whole state.
     */
    class TypedFlow(
        private val upstream: Flow<Any>,
        private val targetType: KClass<*>
    ) : Flow<Any> {

        class TypedCollector(
            private val downstream: FlowCollector<Any>,
            private val targetType: KClass<*>
        ) : FlowCollector<Any> {

            override suspend fun emit(value: Any) {
                val state = value as UiState.Success<*>
                val data = state.data
                // data が null のときは何もしない（型判定で落ちないようガード）
                if (data != null && targetType.qualifiedName == data::class.qualifiedName) {
                    downstream.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(TypedCollector(collector, targetType))
        }
    }

    /**
     * Captures one SettingData so that invoking with a string writes japanBuyCurrency on that
     * exact object.
     */
    class StringSettingLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) {
            viewModel.setJapanBuyCurrency(settingData, value)
        }
    }

    /**
     * Invoking this writes japanSellCurrency on the captured SettingData.
     */
    class StringSettingLambdaAlt(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) {
            viewModel.setJapanSellCurrency(settingData, value)
        }
    }

    /**
     * Invoking this writes profileCurrency on the captured SettingData.
     */
    class StringSettingLambdaB(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) {
            viewModel.setProfileCurrency(settingData, value)
        }
    }

    /**
     * Invoking this writes worldBuyCurrency on the captured SettingData.
     */
    class StringSettingLambdaC(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) {
            viewModel.setWorldBuyCurrency(settingData, value)
        }
    }

    /**
     * Invoking this with a PriceSourceEnum stores it as priceSource on the captured SettingData.
     */
    class PriceSourceLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(pse: PriceSourceEnum) {
            viewModel.setPriceSource(settingData, pse)
        }
    }

    /**
     * Invoking this with a FilterCountryEnum stores it as selectCountry on the captured
     * SettingData.
     */
    class FilterCountryLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(fce: FilterCountryEnum) {
            viewModel.setSelectCountry(settingData, fce)
        }
    }

    /**
     * Invoking this with a Boolean stores it as trackingEnabled on the captured SettingData.
     */
    class FlagLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(flag: Boolean) {
            viewModel.setTrackingEnabled(settingData, flag)
        }
    }

    /**
     * Unwraps items exactly as SettingDataFlow does, with the same requirement that each one is a
     * Success holding a non-null SettingData.
     */
    class SettingDataFlowB(private val upstream: Flow<Any>) : Flow<SettingData> {
        class SettingDataCollectorB(private val downstream: FlowCollector<SettingData>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val state = value as UiState.Success<*>
                val settingData = state.data as SettingData
                downstream.emit(settingData)
            }
        }

        override suspend fun collect(collector: FlowCollector<SettingData>) {
            upstream.collect(SettingDataCollectorB(collector))
        }
    }

    /**
     * Unwraps items exactly as SettingDataFlow does, with the same cast rules.
     */
    class SettingDataFlowC(private val upstream: Flow<Any>) : Flow<SettingData> {
        class SettingDataCollectorC(private val downstream: FlowCollector<SettingData>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val state = value as UiState.Success<*>
                val settingData = state.data as SettingData
                downstream.emit(settingData)
            }
        }

        override suspend fun collect(collector: FlowCollector<SettingData>) {
            upstream.collect(SettingDataCollectorC(collector))
        }
    }

    /**
     * Forwards a Success state only when its data has exactly the class in targetType, using the
     * same name check as TypeFilteredFlow.
     */
    class FlagFlow(private val upstream: Flow<Any>,
        private val targetType: KClass<*>) : Flow<Any> {
        class FlagCollector(private val downstream: FlowCollector<Any>,
            private val targetType: KClass<*>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val state = value as UiState.Success<*>
                val data = state.data

                // A null payload is skipped here without error, because the null check runs before
                // the class lookup.
                if (data != null && targetType.qualifiedName == data::class.qualifiedName) {
                    downstream.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(FlagCollector(collector, targetType))
        }
    }
}

/**
 * The setters assign the field directly, with no checks and no emission, so every holder of the
 * same SettingData reference sees the new value.
 */
private inline fun SettingsViewModel.setJapanBuyCurrency(settingData: SettingData, value: String) {
    settingData.japanBuyCurrency = value
}

private inline fun SettingsViewModel.setWorldBuyCurrency(settingData: SettingData, value: String) {
    settingData.worldBuyCurrency = value
}

private inline fun SettingsViewModel.setJapanSellCurrency(settingData: SettingData, value: String) {
    settingData.japanSellCurrency = value
}

private inline fun SettingsViewModel.setProfileCurrency(settingData: SettingData, value: String) {
    settingData.profileCurrency = value
}

/**
 * The enum and flag setters are also plain field assignments, even though they are declared
 * suspend.
 */
private suspend inline fun SettingsViewModel.setPriceSource(settingData: SettingData, pse: PriceSourceEnum) {
    settingData.priceSource = pse
}

private suspend inline fun SettingsViewModel.setSelectCountry(settingData: SettingData, fce: FilterCountryEnum) {
    settingData.selectCountry = fce
}

private suspend inline fun SettingsViewModel.setTrackingEnabled(settingData: SettingData, flag: Boolean) {
    settingData.trackingEnabled = flag
}
