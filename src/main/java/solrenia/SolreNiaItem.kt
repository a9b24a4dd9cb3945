/*
 * Holds a title, message and icon type string, and data class equality compares all three.
 */
package solrenia

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class SolreNiaItem(
    val title: String,
    val message: String,
    val iconType: String
) : Serializable
