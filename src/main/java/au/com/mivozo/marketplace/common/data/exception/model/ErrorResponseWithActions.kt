/*
 * Response model holding a list of errors that each use ErrorWithAction.
 */
package au.com.mivozo.marketplace.common.data.exception.model

data class ErrorResponseWithActions(
    val errors: List<ErrorWithAction>,
)
