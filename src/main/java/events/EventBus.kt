package events

/** The events that screens pass on to each other; each carries one payload. */
class EventBus {
    class Event(val payload: Any?)
}
