// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.StaticCollectionItem (not served by the registry).
package com.meltatec.client.android.sdk.collection

import com.meltatec.client.android.sdk.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

/**
 * Collected data that is sent once, as a [field name, value] pair.
 */
abstract class StaticCollectionItem {

    @Throws(MissingStaticFieldNameException::class)
    abstract fun toJSONArray(): JSONArray

    @Throws(MissingStaticFieldNameException::class)
    protected fun buildStatic(staticFieldName: String?, value: Any?): JSONArray {
        if (staticFieldName.isNullOrEmpty()) {
            throw MissingStaticFieldNameException("Static item has no field name")
        }
        return JSONArray().put(staticFieldName).put(value)
    }
}
