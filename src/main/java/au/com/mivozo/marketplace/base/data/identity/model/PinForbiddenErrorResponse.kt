/*
 * Models a forbidden PIN error body as a list of error codes.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class PinForbiddenErrorResponse(
    val errors: List<PinError>,
) {
    data class PinError(
        val code: String,
    )
}
