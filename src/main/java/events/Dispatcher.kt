/*
 * A marker event type and an interface that dispatches one event.
 */
package events

interface Event

interface Dispatcher {
    fun dispatch(event: Event)
}
