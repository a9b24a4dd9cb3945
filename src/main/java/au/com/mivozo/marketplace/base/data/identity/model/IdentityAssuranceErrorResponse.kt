/*
 * Holds an error payload as a list of errors whose fields may all be null, each optionally nesting
 * verification metadata.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class IdentityAssuranceErrorResponse(
    val errors: List<Error>
) {
    data class Error(
        val status: String?,
        val code: String?,
        val title: String?,
        val detail: String?,
        val meta: VerificationMeta?
    )

    data class VerificationMeta(
        val verification: Verification?
    ) {
        /**
         * Pairs a verification id with the attributes it lists as required; either may be null.
         */
        data class Verification(
            val id: String?,
            val required: List<Required>?
        ) {
            data class Required(
                val attribute: String?,
                val type: String?,
                val detail: String?
            )
        }
    }
}
