package app.sensor

object InfractionValueMapper {

    // Combines two state codes into a single infraction value.
    fun infractionValue(firstValue: Int, secondValue: Int): Int = when (secondValue) {
        0 -> 0
        2 -> 1
        // With second code 1, first code 1 stays 1, 0 becomes 2, and others pass through.
        1 -> {
            if (firstValue == 1) {
                1
            } else if (firstValue == 0) {
                2
            } else {
                firstValue
            }
        }
        else -> firstValue
    }
}
