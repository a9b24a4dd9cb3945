// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.CollectorID (not served by the registry).
package com.meltatec.client.android.sdk.collection

/**
 * Identifies each collector. Collectors whose data is sent as a static item carry the name of the
 * static field it is sent under; the others have none.
 */
enum class CollectorID(val staticFieldName: String? = null) {
    Bluetooth("bluetooth"),
    Displays("displays"),
    Display,
    DeviceCores,
    DeviceMemory,
    SimData,
}
