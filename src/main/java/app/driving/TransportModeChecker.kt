package app.driving

import com.talvario.sdk.types.UserTransportationMode

/**
 * Tells whether a trip's label makes the user its driver: DRIVER and DRIVER_NO_DISTRACTION do; any other label, or none, does not.
 */
object TransportModeChecker {
    fun isDriver(mode: UserTransportationMode?): Boolean =
        mode == UserTransportationMode.DRIVER || mode == UserTransportationMode.DRIVER_NO_DISTRACTION
}
