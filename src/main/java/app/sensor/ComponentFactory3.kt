package app.sensor

import cs.a_2
import dq.d_2
import dq.g

class StringProviderFactory(
    private val implProvider: a_2<BluetoothDeviceClassNames>,
) : d_2<IndexedStringProvider> {

    /**
     * Each get asks implProvider again and returns whatever g.d yields.
     */
    override fun get(): IndexedStringProvider {
        val impl = implProvider.get()
        return g.d(impl)
    }

}
