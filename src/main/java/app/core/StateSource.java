package app.core;

import kotlinx.coroutines.flow.Flow;

import java.util.Map;

/**
 * Values in the state map are untyped, so readers must cast them.
 */
public interface StateSource {
    Flow<Map<String, Object>> getStates();
}
