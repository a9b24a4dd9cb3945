/*
 * Profile payload in which data maps JSON key CD to loosely typed client data and UD to a usage
 * summary.
 */
package au.com.mivozo.marketplace.base.data.target.model

import com.google.gson.annotations.SerializedName
data class ActiveProfileResponse(
    val data: Data
) {

    data class Data(
        @SerializedName("CD") val clientData: Map<String, Any?>?,
        @SerializedName("UD") val usageData: UsageData?
    )

    data class UsageData(
        val summary: Map<String, Any?>?
    )
}
