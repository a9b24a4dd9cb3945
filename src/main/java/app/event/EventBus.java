/*
 * Registers listeners per payload Class. subscribeOn additionally takes an Executor for the
 * listener.
 */
package app.event;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> payloadType, EventListener<? super T> listener);
    <T> void subscribeOn(Class<T> payloadType, Executor executor, EventListener<? super T> listener);
}
