/*
 * Exposes a boolean state as a Kotlin coroutine Flow that callers can observe.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface BooleanSource {
    Flow<Boolean> observe();
}
