/*
 * A stream of state snapshots, each mapping names to values that may be null.
 */
package app.core

import kotlinx.coroutines.flow.Flow

interface StateSource {
    val states: Flow<Map<String, Any?>>
}
