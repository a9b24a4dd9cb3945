/*
 * Models a PIN registration error body as a list of errors, each with an id, status, code, detail
 * and source.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class PinRegistrationErrorResponse(
    val errors: List<PinError>,
) {

    data class PinError(
        val id: String,
        val status: Int,
        val code: String,
        val detail: String,
        val source: Pointer,
    )

    /**
     * Wraps the pointer string in its own object instead of a plain string on the error.
     */
    data class Pointer(
        val pointer: String,
    )
}
