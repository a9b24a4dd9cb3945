/*
 * Presents a chosen image for confirmation. setImage records the path and assetId and shows the
 * image. onConfirm saves them as an ImageAsset and goes back, while onHomePressed deletes the
 * image file and goes home. bind must come before setImage, and setImage before onConfirm, because
 * of the lateinit fields.
 */
package presentation.imagepicker

import app.vault.DocumentSaver
import app.vault.ImageFileDeleter
import asset.ImageAsset
import au.com.mivozo.marketplace.common.application.LifecycleListener

class ImagePreviewPresenter(
    private val setDocumentUseCase: DocumentSaver,
    private val deleteImageUseCase: ImageFileDeleter
): LifecycleListener {
    interface ImagePreviewView {
        fun showImage(imagePath: String)
    }

    interface ImagePreviewRouter {
        fun navigateBack()
        fun navigateHome()
    }

    private lateinit var display: ImagePreviewView
    private lateinit var router: ImagePreviewRouter

    private var imagePath: String? = null
    private lateinit var assetId: String

    fun bind(display: ImagePreviewView, router: ImagePreviewRouter) {
        this.display = display
        this.router = router
    }

    fun setImage(imagePath: String, assetId: String) {
        this.imagePath = imagePath
        this.assetId = assetId
        display.showImage(imagePath)
    }

    /**
     * With no image path, this returns null and saves nothing.
     */
    fun onConfirm() = imagePath?.let { uploadImage(it) }

    /**
     * imagePath is cleared after deletion, so a later onConfirm saves nothing.
     */
    suspend fun onHomePressed() {
        imagePath?.let { deleteImageUseCase.delete(it) }
        imagePath = null
        router.navigateHome()
    }

    /**
     * The asset is saved before navigating back.
     */
    private fun uploadImage(imagePath: String) {
        setDocumentUseCase.save(ImageAsset(imagePath, assetId))
        router.navigateBack()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
