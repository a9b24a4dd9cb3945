package units

import kotlin.math.roundToInt

/** The driving score as shown: rounded to the nearest whole point (94.5 gives 95). */
fun roundScore(score: Double): Int = score.roundToInt()
