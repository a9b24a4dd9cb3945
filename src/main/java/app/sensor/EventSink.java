/*
 * Receives one event as a map from string keys to arbitrary values.
 */
package app.sensor;

import java.util.Map;

public interface EventSink {

    void emit(Map<String, ? extends Object> event);
}
