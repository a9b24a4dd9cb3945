/*
 * Single-method callback that receives an Event typed by its payload.
 */
package app.event;

public interface EventListener<T> {
    void onEvent(Event<T> event);
}
