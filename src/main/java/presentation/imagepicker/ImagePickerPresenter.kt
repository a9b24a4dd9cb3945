/*
 * Drives the image-attachment flow for one asset. It shows the attachment sheet, requests
 * permissions, opens the camera or gallery once permission is granted, processes the chosen image,
 * removes any document already stored for assetId, and opens the preview. The pending flags carry
 * the user's choice from the permission request to its result. The two jobs are kept so that
 * onStop can cancel them. bind and assetId must be set before any method that touches display,
 * router or assetId, or the lateinit access throws.
 */
package presentation.imagepicker

import android.net.Uri
import app.vault.DocumentDeleter
import app.vault.DocumentLoader
import app.vault.ImageFileDeleter
import app.vault.ImageFileProcessor
import au.com.mivozo.marketplace.common.application.LifecycleListener
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ImagePickerPresenter(
    private val processImageUseCase: ImageFileProcessor,
    private val getDocumentUseCase: DocumentLoader,
    private val deleteImageUseCase: ImageFileDeleter,
    private val deleteDocumentUseCase: DocumentDeleter
): LifecycleListener {
    interface ImagePickerView {
        fun showAttachmentSheet()
        fun hideSheet()
        fun showError()
        fun showSettings()
        fun requestPermissions()
        fun showDeleteProgress()
    }

    interface ImagePickerRouter {
        fun openPreview(imagePath: String, assetId: String, isNewImage: Boolean)
        fun openCamera()
        fun openGallery()
    }

    /**
     * Sends any uncaught exception from the selection coroutine to showPickerError. It is attached
     * only to that coroutine, not to the deletion coroutine.
     */
    private val exceptionHandler = ExceptionHandler(this)

    lateinit var display: ImagePickerView
    lateinit var router: ImagePickerRouter

    /**
     * If both flags are set before a result arrives, a grant opens the camera first and then the
     * gallery.
     */
    private var openCameraPending = false
    private var openGalleryPending = false

    /**
     * Each launch overwrites its reference, so onStop cancels only the most recent job of each
     * kind.
     */
    private var selectImageJob: Job? = null
    private var deleteImageJob: Job? = null

    lateinit var assetId: String

    var selectedIndex: Int = 0

    fun bind(display: ImagePickerView, router: ImagePickerRouter) {
        this.display = display
        this.router = router
    }

    fun onAddImageClicked() {
        display.showAttachmentSheet()
    }

    fun requestGalleryPermission() {
        openGalleryPending = true
        display.requestPermissions()
    }

    fun requestCameraPermission() {
        openCameraPending = true
        display.requestPermissions()
    }

    /**
     * Each flag is cleared after routing, so a repeated grant does not reopen the camera or
     * gallery.
     */
    fun onPermissionsGranted() {
        if (openCameraPending) {
            router.openCamera()
            openCameraPending = false
        }
        if (openGalleryPending) {
            router.openGallery()
            openGalleryPending = false
        }
    }

    /**
     * Denial clears both flags so that a later grant cannot act on a stale request.
     */
    fun onPermissionsDenied() {
        openCameraPending = false
        openGalleryPending = false
        display.showSettings()
    }

    /**
     * A null uri is ignored without showing an error. A null result from processing shows the
     * picker error. On success, the old document's deletion is started in its own coroutine and is
     * not awaited, so the preview opens straight away.
     */
    fun onSelectedImage(uri: Uri?, isNewImage: Boolean) {
        if (uri != null) {
            // Each call makes a new MainScope, so the stored job is the only handle for cancelling
            // this work.
            selectImageJob = MainScope().launch(Dispatchers.Main + exceptionHandler){
                val imagePath = processImageUseCase.process(uri)
                if (imagePath != null) {
                    launchDeleteImage()
                    routeToImage(imagePath, isNewImage)
                } else {
                    showPickerError()
                }
            }
        }
    }

    /**
     * Deletion runs asynchronously; the progress display is shown as soon as it starts.
     */
    fun removeImage() {
        launchDeleteImage()
        display.showDeleteProgress()
    }

    /**
     * If no document exists for assetId, nothing happens. The image file is deleted only when its
     * path is non-blank, but the document record is deleted either way.
     */
    private fun launchDeleteImage() {
        deleteImageJob = MainScope().launch {
            getDocumentUseCase.getDocument(assetId)?.let {
                if (it.imagePath.isNotBlank()) {
                    deleteImageUseCase.delete(it.imagePath)
                }
                deleteDocumentUseCase.delete(it)
            }
        }
    }

    private fun routeToImage(imagePath: String, isNewImage: Boolean) {
        router.openPreview(imagePath, assetId, isNewImage)
    }

    private fun showPickerError() {
        display.showError()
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

    /**
     * Cancellation is not passed to ExceptionHandler, so a selection stopped here shows no error
     * and does not route.
     */
    override fun onStop() {
        super.onStop()
        selectImageJob?.cancel()
        deleteImageJob?.cancel()
    }

    fun dismissSheet() {
        display.hideSheet()
    }

    /**
     * Extending AbstractCoroutineContextElement with the CoroutineExceptionHandler key makes this
     * element act as the context's exception handler.
     */
    private class ExceptionHandler(private val presenter: ImagePickerPresenter): AbstractCoroutineContextElement(
        CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            presenter.showPickerError()
        }
    }
}
