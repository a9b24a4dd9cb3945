package app.trip

/**
 * The star ratings of one trip as the trip details score board shows them, each out of 5 (the SDK
 * gives -1 where it has no rating): the overall rating, then braking, acceleration, turning,
 * speeding and phone motion.
 */
data class StarRatings(
    val overall: Float,
    val brake: Float,
    val acceleration: Float,
    val turn: Float,
    val speeding: Float,
    val phoneMotion: Float,
)
