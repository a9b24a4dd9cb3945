/*
 * Holds a field's text plus a mutable list of error ids.
 */
package app.model3

data class InputState(
        val value: String = "",
        val errorIds: MutableList<Int> = mutableListOf()
)
