package app.sensor

/**
 * Screen collector settings: with timerOn the screen state is re-emitted every [seconds] after
 * [initialDelaySeconds].
 */
data class ScreenConfiguration(
    val timerOn: Boolean = false,
    val seconds: Long = 10L,
    val initialDelaySeconds: Long = 0L,
) : BaseConfiguration()
