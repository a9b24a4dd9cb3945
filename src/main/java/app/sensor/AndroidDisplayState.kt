/*
 * Exposes a display state and nullable user-presence flag through the StateSource readers.
 */
package app.sensor

data class AndroidDisplayState(
    val displayState: Int,
    val userPresent: Boolean?
) : StateSource {
    override fun readCount(): Int = displayState
    override fun readFlag(): Boolean? = userPresent
}
