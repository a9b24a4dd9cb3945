package app.banking

/**
 * How a vehicle's sum insured is set: the car's market value, a value agreed with the insurer, or
 * a stated amount covered.
 */
enum class SumInsuredType {
    MARKET_VALUE,
    AGREED_VALUE,
    AMOUNT_COVERED,
}
