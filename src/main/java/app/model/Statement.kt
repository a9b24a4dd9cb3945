package app.model

import java.io.Serializable

/**
 * One line of statement text shown under the terms and conditions.
 */
data class Statement(val text: String) : Serializable
