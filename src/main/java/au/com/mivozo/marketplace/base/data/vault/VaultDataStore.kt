package au.com.mivozo.marketplace.base.data.vault

import checklist.PreferenceStore

/**
 * The image path stored for each asset id. Each access goes straight to PreferenceStore, so paths
 * outlive this instance.
 */
class VaultDataStore {

    fun getImagePath(assetId: String): String? = PreferenceStore.get<String>(getKey(assetId))

    fun setImagePath(assetId: String, imagePath: String) {
        PreferenceStore.put(getKey(assetId), imagePath)
    }

    fun removeImagePath(assetId: String) {
        PreferenceStore.remove(getKey(assetId))
    }

    /**
     * For example, asset id "abc" gives "vault_document_abc".
     */
    private fun getKey(assetId: String): String = "${KEY_PREFIX}$assetId"

    private companion object {
        const val KEY_PREFIX = "vault_document_"
    }
}
