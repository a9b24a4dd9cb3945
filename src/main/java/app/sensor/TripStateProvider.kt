/*
 * Maps the enhanced-trip config to a size. It returns 1 if the config is available and enabled for
 * the device, 0 if it is available but disabled, and otherwise -1.
 */
package app.sensor

class TripStateProvider(private val enhancedTripManager: ConfigProvider2) :
    Sized {

    override fun size(): Int {
        return enhancedTripManager.config.let {
            when {
                it.isAvailable && it.isEnabledForDevice -> 1
                it.isAvailable && !it.isEnabledForDevice -> 0
                else -> -1
            }
        }
    }
}
