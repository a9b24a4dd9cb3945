/*
 * Deletes an image asset document by passing it to AssetStore.
 */
package app.vault

import asset.ImageAsset
import vault.AssetStore

class DocumentDeleter(private val vaultRepository: AssetStore) {
    fun delete(document: ImageAsset) = vaultRepository.deleteDocument(document)
}
