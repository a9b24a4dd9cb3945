/*
 * Sets a route line's colour and pixel width, and its zIndex for the replay and shared styles,
 * from an integer style code. The codes are 0 trip, 1 replay, 2 shared trip and 3 secondary shared
 * trip, and any other code leaves the line unchanged.
 */
package trip.map

import android.content.Context
import app.res.AppColors
import app.res.DimenRes2
import app.trip.RouteLineSet

/**
 * allows us to style the markers appropriate to the particular view / screen
 */
fun RouteLineSet.styleMarker(context: Context, style: Int) {
    when (style) {
        // trip
        0 -> {
            color = context.getColor(AppColors.trip_route)
            width = context.resources.getDimensionPixelSize(DimenRes2.route_line_width)
        }

        // replay
        1 -> {
            color = context.getColor(AppColors.replay_route)
            zIndex = 5
            width = context.resources.getDimensionPixelSize(DimenRes2.replay_route_line_width)
        }

        // shared trip
        2 -> {
            color = context.getColor(AppColors.shared_trip_route)
            // This is the highest zIndex set here, 15 against the replay route's 5; styles 0 and 3
            // keep whatever zIndex the line already has.
            zIndex = 15
            width = context.resources.getDimensionPixelSize(DimenRes2.route_line_width)
        }

        // secondary shared trip
        3 -> {
            color = context.getColor(AppColors.shared_trip_secondary_route)
            width = context.resources.getDimensionPixelSize(DimenRes2.route_line_width)
        }
    }
}
