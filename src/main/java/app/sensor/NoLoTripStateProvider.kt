/*
 * Reports the NoLo state as a count. It returns 1 when the state is available and enabled for the
 * device, 0 when it is available but not enabled, and otherwise -1.
 */
package app.sensor

class NoLoTripStateProvider(private val noLoManager: ProviderSet) :
    CountSource {
    override fun count(): Int {
            return noLoManager.noLoState().let {
                when {
                    it.isAvailable() && it.isEnabledForDevice() -> 1
                    it.isAvailable() && !it.isEnabledForDevice() -> 0
                    else -> -1
                }
            }
    }

}
