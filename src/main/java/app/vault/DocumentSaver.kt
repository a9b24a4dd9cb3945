/*
 * Saves an image asset document through AssetStore's setDocument call.
 */
package app.vault

import asset.ImageAsset
import vault.AssetStore

class DocumentSaver(private val vaultRepository: AssetStore) {
    fun save(document: ImageAsset) = vaultRepository.setDocument(document)
}
