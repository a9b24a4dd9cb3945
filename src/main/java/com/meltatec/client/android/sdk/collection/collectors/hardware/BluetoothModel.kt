/*
 * Wraps a list of JSON objects as a static collection item, keyed by the Bluetooth collector's
 * static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.CollectorID
import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray
import org.json.JSONObject

internal class BluetoothModel(val bluetoothList: List<JSONObject>) : StaticCollectionItem() {
	@Throws(MissingStaticFieldNameException::class)
	override fun toJSONArray(): JSONArray {
		// Each entry becomes one array element in list order, and the array is passed to
		// buildStatic.
		return buildStatic(CollectorID.Bluetooth.staticFieldName, JSONArray(bluetoothList))
	}
}
