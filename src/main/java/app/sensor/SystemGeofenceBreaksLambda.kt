package app.sensor

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Never emits; stays suspended until the collector is cancelled.
fun systemGeofenceBreaks(): Flow<Nothing> = flow { awaitCancellation() }
