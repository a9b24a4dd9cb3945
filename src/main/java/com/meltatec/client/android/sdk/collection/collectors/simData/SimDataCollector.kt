/*
 * Reads the SIM's country ISO code, operator code and operator name from the system
 * TelephonyManager on each on-demand run and packs them into a SimDataModel. The operator code is
 * split into a numeric country part and a numeric network part. The collector identifies itself by
 * the sim_data name, the SimData ID and the enableSimDataFeature config key.
 */
package com.meltatec.client.android.sdk.collection.collectors.simData

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

import com.meltatec.client.android.sdk.collection.CollectorID
import com.meltatec.client.android.sdk.collection.ConfigKeys
import com.meltatec.client.android.sdk.collection.collectors.OnDemandCollector

class SimDataCollector(application: Application) :
    OnDemandCollector<SimDataModel>() {
    /**
     * Fetched once when the collector is built, then reused by every collection run.
     */
    private val telephonyManager: TelephonyManager =
        application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    override fun runCollection(): SimDataModel {
        val simCountryIso: String? = telephonyManager.simCountryIso
        val simOperator: String? = telephonyManager.simOperator
        val simOperatorName: String? = telephonyManager.simOperatorName
        // Arguments are positional: operator name, MCC, MNC, then country ISO.
        return SimDataModel(
            simOperatorName,
            getMcc(simOperator),
            getMnc(simOperator),
            simCountryIso
        )
    }

    // The mobile country code is the first three digits of the operator code
    private fun getMcc(simOperator: String?): Int {
        // A null or empty operator code gives -1, and getMnc does the same. For example, "310260"
        // yields 310 here.
        return if (simOperator == null || simOperator.isEmpty()) -1 else simOperator.substring(
            0,
            3
        ).toInt()
    }

    // The mobile network code is whatever follows the country code
    private fun getMnc(simOperator: String?): Int {
        // For "310260" this yields 260. Converting with toInt drops leading zeros, so "23401"
        // gives an MNC of 1.
        return if (simOperator == null || simOperator.isEmpty()) -1 else simOperator.substring(3)
            .toInt()
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableSimDataFeature

    override val friendlyName: String
        get() = "sim_data"

    override val collectorID: CollectorID
        get() = CollectorID.SimData
}
