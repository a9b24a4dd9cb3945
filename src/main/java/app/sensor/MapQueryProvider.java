package app.sensor;

import java.util.Map;

/**
 * flow returns a kotlinx.coroutines.flow.StateFlow parameterised with String-keyed maps of Object.
 */
public interface MapQueryProvider {

    kotlinx.coroutines.flow.StateFlow<Map<String, Object>> flow();

}
