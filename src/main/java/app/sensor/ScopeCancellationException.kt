package app.sensor

import kotlinx.coroutines.CancellationException

/**
 * Cancels a collector scope on purpose (see GeofenceClientWrapper); flows that retry on it, such as
 * GeofenceBreakRetrier, treat it as a restart signal rather than a failure.
 */
class ScopeCancellationException : CancellationException("Scope cancelled")
