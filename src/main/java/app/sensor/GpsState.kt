package app.sensor

/**
 * State of the device's GPS as far as drive detection is concerned.
 */
enum class GpsState {
    UNKNOWN,
    ENABLED,
    DISABLED,
    PERMISSION_DENIED,
}
