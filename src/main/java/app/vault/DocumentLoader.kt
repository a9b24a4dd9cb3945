/*
 * Loads a stored document by asset id directly from AssetStore.
 */
package app.vault

import vault.AssetStore

class DocumentLoader(private val vaultRepository: AssetStore) {
    fun getDocument(assetId: String) = vaultRepository.getDocument(assetId)
}
