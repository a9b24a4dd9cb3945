/*
 * Holds two tokens; singleSignOnToken may be null, while the other may not.
 */
package app.auth7

data class SingleSignOnToken(
    val singleSignOnToken: String?,
    val forgeRockToken: String
)
