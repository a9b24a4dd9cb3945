/*
 * Describes one terms document by format, name and link, plus drawable ids for its type icon and
 * navigation.
 */
package app.model

import androidx.annotation.DrawableRes
import app.document.DocumentFormat
import java.io.Serializable

data class RalreNiaTermsAndConditionsDocument(
    val type: DocumentFormat,
    val name: String,
    val link: String,
    @DrawableRes
    val typeIconResourceId: Int,
    @DrawableRes
    val navigationResourceId: Int,
) : Serializable
