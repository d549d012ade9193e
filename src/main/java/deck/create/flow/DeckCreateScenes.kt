package deck.create.flow

import Ga.P
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.reflect.KClass
import ui.state.UiState

class DeckCreateScenes {

  /**
   * Unwraps each Success into its DeckCreateData; collection is cold and restarts the source for
   * every collector.
   */
  class DeckCreateSource(
    private val source: Flow<UiState<DeckCreateData>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateSourceCollector(collector))
    }
  }

  class DeckCreateSourceCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // Only UiState.Success is expected here; any other state makes the cast throw, which ends
      // collection of the source flow for this collector.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  class DeckCreateRelay(
    private val source: Flow<UiState<DeckCreateData>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateRelayCollector(collector))
    }
  }

  class DeckCreateRelayCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Passes on only those states whose data matches the given class; others are dropped, not
   * failed.
   */
  class TypedDeckFilter(
    private val source: Flow<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : Flow<UiState<DeckCreateData>> {
    override suspend fun collect(collector: FlowCollector<UiState<DeckCreateData>>) {
      source.collect(TypedDeckFilterCollector(collector, type))
    }
  }

  class DeckCreateTransformCollector(
    private val flows: DeckCreateFlows,
    private val scenes: DeckCreateScenes,
  ) {
    suspend fun transform(
      collector: FlowCollector<UiState<DeckCreateData>>,
      item: DeckCreateData,
    ) {
      // emitAll collects the inner flow to completion before transform returns, so the next
      // upstream item is not handled until this one's flow finishes.
      collector.emitAll(
        flows.deckCreateSource().P { scenes.deckCreateTap(item) },
      )
    }
  }

  class TypedDeckFilterCollector(
    private val collector: FlowCollector<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // A Success holding null data is dropped without emitting, so the downstream collector sees
      // no item for it rather than an error.
      val data = (value as UiState.Success).data ?: return
      // The whole UiState is forwarded unchanged, not just its data, so downstream still receives
      // the Success wrapper.
      if (type.e() == data::class.e()) {
        collector.emit(value)
      }
    }
  }

  class DeckCreateMap(
    private val source: Flow<UiState<DeckCreateData>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateMapCollector(collector))
    }
  }

  class DeckCreateMapCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Same filtering contract as TypedDeckFilter, keyed on the given class.
   */
  class TypedDeckCheck(
    private val source: Flow<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : Flow<UiState<DeckCreateData>> {
    override suspend fun collect(collector: FlowCollector<UiState<DeckCreateData>>) {
      source.collect(TypedDeckCheckCollector(collector, type))
    }
  }

  class TypedDeckCheckCollector(
    private val collector: FlowCollector<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // A null payload is skipped silently, the same as in the other typed collectors.
      val data = (value as UiState.Success).data ?: return
      if (type.e() == data::class.e()) {
        collector.emit(value)
      }
    }
  }

  class DeckCreateTap(
    private val source: Flow<UiState<DeckCreateData>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateTapCollector(collector))
    }
  }

  class DeckCreateTapCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Same filtering contract as TypedDeckFilter, keyed on the given class.
   */
  class TypedDeckGate(
    private val source: Flow<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : Flow<UiState<DeckCreateData>> {
    override suspend fun collect(collector: FlowCollector<UiState<DeckCreateData>>) {
      source.collect(TypedDeckGateCollector(collector, type))
    }
  }

  class TypedDeckGateCollector(
    private val collector: FlowCollector<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // A null payload is skipped here as well, with nothing emitted downstream.
      val data = (value as UiState.Success).data ?: return
      if (type.e() == data::class.e()) {
        collector.emit(value)
      }
    }
  }

  class DeckCreateCast(
    private val source: Flow<UiState<DeckCreateData>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateCastCollector(collector))
    }
  }

  class DeckCreateCastCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Same filtering contract as TypedDeckFilter, keyed on the given class.
   */
  class TypedDeckPass(
    private val source: Flow<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : Flow<UiState<DeckCreateData>> {
    override suspend fun collect(collector: FlowCollector<UiState<DeckCreateData>>) {
      source.collect(TypedDeckPassCollector(collector, type))
    }
  }

  class TypedDeckPassCollector(
    private val collector: FlowCollector<UiState<DeckCreateData>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState<DeckCreateData>> {
    override suspend fun emit(value: UiState<DeckCreateData>) {
      // A null payload is skipped, so only non-null data of the matching class passes.
      val data = (value as UiState.Success).data ?: return
      if (type.e() == data::class.e()) {
        collector.emit(value)
      }
    }
  }
}
