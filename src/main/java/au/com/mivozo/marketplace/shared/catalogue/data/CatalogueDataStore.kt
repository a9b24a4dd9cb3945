/*
 * Caches a catalogue version timestamp and a brand list in PreferenceStore under two keys, always
 * read and written as one pair. A read returns the pair only when both values pass their casts,
 * the timestamp is not blank and the list is not empty. A cast failure, or any other exception,
 * clears both keys and returns null. Writing null also clears both keys.
 */
package au.com.mivozo.marketplace.shared.catalogue.data

import marketplace.model.Brand
import checklist.PreferenceStore

class CatalogueDataStore {

    @Suppress("DEPRECATION")
    private companion object {
        @Deprecated("")
        const val CATALOGUE_VERSION_TIMESTAMP_KEY = "Z2r2ZW5hdGhvZ3dAnQ7"

        @Deprecated("")
        const val CATALOGUE_BRANDS_KEY = "bm90bGV2aW9zYWxldmlvc2FhaA=="
    }

    private fun clearCatalogueData() {
        PreferenceStore.remove(CATALOGUE_VERSION_TIMESTAMP_KEY)
        PreferenceStore.remove(CATALOGUE_BRANDS_KEY)
    }

    @Suppress("UNCHECKED_CAST")
    fun getCachedCatalogueVersionTimestampToCatalogueBrands(): Pair<String, List<Brand>>? {
        return runCatching {
            val version = PreferenceStore.get<Any>(CATALOGUE_VERSION_TIMESTAMP_KEY) as String
            // The cast checks only that the value is a List; its elements are not checked against
            // Brand here.
            val brands = PreferenceStore.get<Any>(CATALOGUE_BRANDS_KEY) as List<Brand>

            version.getVersionTimestampToCatalogueBrandsPair(brands)
        }
            .getOrElse {
                clearCatalogueData()
                null
            }
    }

    /**
     * A null pair means clear the cache, not keep it unchanged.
     */
    fun setCachedCatalogueVersionTimestampToCatalogueBrands(versionTimestampToCatalogueBrandsPair: Pair<String, List<Brand>>?) {
        versionTimestampToCatalogueBrandsPair?.let { (cachedVersionTimestamp, cachedCatalogueBrands) ->
            PreferenceStore.set(
                CATALOGUE_VERSION_TIMESTAMP_KEY,
                cachedVersionTimestamp
            )
            PreferenceStore.set(
                CATALOGUE_BRANDS_KEY,
                cachedCatalogueBrands
            )
        } ?: clearCatalogueData()
    }

    /**
     * ("", brands) or ("v1", emptyList()) gives null, but unlike a failed cast this leaves both
     * stored keys in place.
     */
    private fun String.getVersionTimestampToCatalogueBrandsPair(brands: List<Brand>) =
        if (isNotBlank() && brands.isNotEmpty())
            Pair(
                this,
                brands
            )
        else null
}
