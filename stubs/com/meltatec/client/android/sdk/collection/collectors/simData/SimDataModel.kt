// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.collectors.simData.SimDataModel (not served by the registry).
package com.meltatec.client.android.sdk.collection.collectors.simData

/**
 * mcc and mnc are -1 when the SIM reports no operator code.
 */
data class SimDataModel(
    val operatorName: String?,
    val mcc: Int,
    val mnc: Int,
    val countryIso: String?,
)
