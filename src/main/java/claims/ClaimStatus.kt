package claims

/**
 * Which claims a list holds; value is what the claims API takes as its status filter.
 */
enum class ClaimStatus(val value: String) {
    OPEN("open"),
    CLOSED("closed")
}
