/*
 * Groups polylines that share one color, width and z-index; addLine appends to the mutable list
 * and returns the list's add result.
 */
package app.trip

import androidx.annotation.ColorInt
import com.google.android.gms.maps.model.LatLng

class RouteLineSet(
    val lines: MutableList<List<LatLng>> = mutableListOf(),
    @ColorInt var color: Int = 0,
    var width: Int = 0,
    var zIndex: Int = 10
) {
    fun addLine(line: List<LatLng>): Boolean {
        return lines.add(line)
    }

    companion object {
        const val SEGMENT_LIMIT = 8
    }

}
