/*
 * Wraps a list of JSON objects as a static collection item, keyed by the Displays collector's
 * static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.CollectorID
import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray
import org.json.JSONObject

internal class DisplaysModel(val displays: List<JSONObject>) : StaticCollectionItem() {
    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray {
        // Entries keep their list order, and an empty list still produces an empty array.
        return buildStatic(CollectorID.Displays.staticFieldName, JSONArray(displays))
    }
}
