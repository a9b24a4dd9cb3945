/*
 * Holds a catalogue version as a single timestamp string.
 */
package au.com.mivozo.marketplace.shared.catalogue.data.model

internal data class CatalogueVersion(
    val timestamp: String
)
