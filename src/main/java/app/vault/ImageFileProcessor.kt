/*
 * Suspending call that passes a possibly null Uri to AssetStore processing.
 */
package app.vault

import android.net.Uri
import vault.AssetStore

class ImageFileProcessor(private val vaultRepository: AssetStore) {
    suspend fun process(uri: Uri?) = vaultRepository.processImageFile(uri)
}
