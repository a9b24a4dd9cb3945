/*
 * Single-method callback that receives one event of type T per call.
 */
package app.sensor;

public interface EventListener<T> {

    void onEvent(T event);
}
