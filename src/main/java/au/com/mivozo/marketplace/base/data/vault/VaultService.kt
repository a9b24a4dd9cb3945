package au.com.mivozo.marketplace.base.data.vault

import android.content.Context
import android.net.Uri
import app.analytics.Analytics2
import asset.ImageAsset
import au.com.mivozo.marketplace.common.application.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vault.AssetStore
import java.io.File
import java.util.UUID

/**
 * Keeps picked images in the app's private files folder and remembers, per asset id, which image
 * belongs to it.
 */
class VaultService(
    private val context: Context,
    private val configuration: AppConfig,
    private val vaultDataStore: VaultDataStore,
    private val dynatraceRepository: Analytics2,
) : AssetStore {

    override fun getDocument(assetId: String): ImageAsset? =
        vaultDataStore.getImagePath(assetId)?.let { ImageAsset(imagePath = it, assetId = assetId) }

    override fun setDocument(document: ImageAsset) {
        vaultDataStore.setImagePath(document.assetId, document.imagePath)
    }

    override fun deleteDocument(document: ImageAsset) {
        vaultDataStore.removeImagePath(document.assetId)
    }

    /**
     * Copies the content behind the uri into a new file and returns its file URI (which Picasso's
     * load(String) reads); null for a null uri or when the copy fails (the failure is logged).
     */
    override suspend fun processImageFile(uri: Uri?): String? {
        if (uri == null) return null
        return withContext(Dispatchers.IO) {
            runCatching {
                val folder = File(context.filesDir, VAULT_FOLDER).apply { mkdirs() }
                val file = File(folder, "${UUID.randomUUID()}$IMAGE_EXTENSION")
                val input = context.contentResolver.openInputStream(uri)
                    ?: throw IllegalStateException("No content for $uri")
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
                Uri.fromFile(file).toString()
            }.onFailure {
                dynatraceRepository.logException(
                    eventLabel = "Exception while saving the picked image - " + it.message,
                    throwable = it,
                )
            }.getOrNull()
        }
    }

    override suspend fun deleteImageFile(path: String?) {
        if (path.isNullOrBlank()) return
        withContext(Dispatchers.IO) {
            Uri.parse(path).path?.let { File(it).delete() }
        }
    }

    private companion object {
        const val VAULT_FOLDER = "vault"
        const val IMAGE_EXTENSION = ".jpg"
    }
}
