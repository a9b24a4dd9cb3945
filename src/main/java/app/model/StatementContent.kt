/*
 * Sealed type whose Statement variant wraps an app.model.Statement value.
 */
package app.model

sealed class StatementContent {
    data class Statement(val statement: app.model.Statement) : StatementContent()
}
