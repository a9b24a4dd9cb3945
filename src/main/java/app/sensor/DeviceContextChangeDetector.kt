package app.sensor

/**
 * Tells which permission of the stored device context, if any, has changed since it was saved.
 */
interface DeviceContextChangeDetector {
    fun detectChange(): DeviceContextChange
}
