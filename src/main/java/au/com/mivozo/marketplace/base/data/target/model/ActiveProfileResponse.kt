package au.com.mivozo.marketplace.base.data.target.model

import serialization.FieldName

data class ActiveProfileResponse(
    val data: Data
) {

    /**
     * The wire keys are CD and UD; either section may be absent.
     */
    data class Data(
        @FieldName("CD") val clientData: Map<String, Any?>?,
        @FieldName("UD") val usageData: UsageData?
    )

    data class UsageData(
        val summary: Map<String, Any?>?
    )
}
