/*
 * Suspending call that asks AssetStore to delete a possibly null path.
 */
package app.vault

import vault.AssetStore

class ImageFileDeleter(private val vaultRepository: AssetStore) {
    suspend fun delete(path: String?) = vaultRepository.deleteImageFile(path)
}
