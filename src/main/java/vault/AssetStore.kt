package vault

import android.net.Uri
import asset.ImageAsset

/**
 * Stores the user's document images: the document records (image path by asset id) and the image
 * files they point to.
 */
interface AssetStore {
    /** The document stored for [assetId], or null if there is none. */
    fun getDocument(assetId: String): ImageAsset?

    fun setDocument(document: ImageAsset)

    fun deleteDocument(document: ImageAsset)

    /** Copies the picked image into the app's storage and returns its file URI, or null on failure. */
    suspend fun processImageFile(uri: Uri?): String?

    suspend fun deleteImageFile(path: String?)
}
