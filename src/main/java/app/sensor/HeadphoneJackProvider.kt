/*
 * Dagger factory that returns the provider's WiredHeadsetDetector as a BluetoothStateChecker,
 * throwing IllegalStateException on null.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class HeadphoneJackProvider(
    private val headphoneJackAudioPost23Provider: Provider<WiredHeadsetDetector>
) : Factory<BluetoothStateChecker> {

    override fun get(): BluetoothStateChecker =
        checkNotNull(
            headphoneJackAudioPost23Provider.get()
        )
}
