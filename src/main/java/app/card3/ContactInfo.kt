package app.card3

/** Where a transaction was made, as a point on the map. */
data class ContactInfo(
    val latitude: Double,
    val longitude: Double
)
