/*
 * Formats a tuple as a JSON string using the Gson passed second to the constructor.
 */
package app.sensor

import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

class TupleJsonSerializer(
    gsonWithNulls: Gson,
    gsonNoNulls: Gson
) : TupleFormatter {

    private val gson: Gson = gsonNoNulls

    override fun format(tuple: Tuple): String {
        return gson.toJson(tuple)
    }

}
