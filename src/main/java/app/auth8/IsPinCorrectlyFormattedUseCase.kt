package app.auth8

/**
 * Tells whether a new PIN is complex enough to be set: four digits that are neither one digit
 * repeated (1111) nor a run of consecutive digits going up or down (1234, 9876).
 */
class IsPinCorrectlyFormattedUseCase {

    fun isPinCorrectlyFormatted(pin: String): Boolean {
        if (pin.length != PIN_LENGTH || !pin.all { it.isDigit() }) {
            return false
        }
        val steps = pin.zipWithNext { previous, next -> next - previous }
        val repeated = steps.all { it == 0 }
        val ascending = steps.all { it == 1 }
        val descending = steps.all { it == -1 }
        return !(repeated || ascending || descending)
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
