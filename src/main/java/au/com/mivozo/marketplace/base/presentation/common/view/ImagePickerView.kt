/*
 * Runs an image-picking flow in which a presenter drives the gallery picker, the camera and a
 * preview screen, and this view sends each outcome back to it. Three launchers are registered on
 * the AppCompatActivity found by unwrapping the context: gallery and camera at construction, and
 * save when setRequestSaveAction is called. For the camera path, an empty JPEG MediaStore row is
 * inserted first and its URI is kept in imageUri. That row is handed to the presenter on success
 * and deleted on cancel. Below Android 13 storage write permission gates the flow, and the host
 * must forward onRequestPermissionsResult here.
 */
package au.com.mivozo.marketplace.base.presentation.common.view

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialog.MessageToast
import presentation.imagepicker.ImagePickerPresenter
import app.res.StringResources
import app.res.StyleResources
import app.util.registerActivityResultLauncher

class ImagePickerView(context: Context) : Hilt_ImagePickerView(context),
    ImagePickerPresenter.ImagePickerView, ImagePickerPresenter.ImagePickerRouter {
    /**
     * The init block reads this through initPresenter, so it must already be assigned when
     * construction reaches init, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ImagePickerPresenter
    /**
     * Holds the MediaStore row created for the camera launch in progress. getCameraIntent writes
     * it and the camera callback reads it.
     */
    private var imageUri: Uri? = null
    private var saveLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * This is null when the context does not unwrap to an AppCompatActivity, and openGallery then
     * does nothing. On cancel result.data is usually null, and that null reaches the presenter
     * unchanged with the not-from-camera flag.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent>? =
        findActivity(context)?.registerActivityResultLauncher {
                result ->
            presenter.onSelectedImage(result.data?.data, false)
        }

    private val cameraLauncher: ActivityResultLauncher<Intent>? =
        findActivity(context)?.registerActivityResultLauncher { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The camera wrote straight into the pre-created URI, so that URI, not
                // result.data, is the image.
                presenter.onSelectedImage(imageUri, true)
            } else {
                // Removes the empty row inserted by getImageUri so a cancelled capture leaves no
                // blank image entry behind.
                imageUri?.let { context.contentResolver.delete(it, null, null) }
            }
        }

    /**
     * Each call registers a new launcher and replaces the previous one. The callback dismisses the
     * sheet only on RESULT_OK and passes whether the result was RESULT_OK to saveFunction.
     */
    fun setRequestSaveAction(saveFunction: (Boolean) -> Unit) {
        saveLauncher = findActivity(context)?.registerActivityResultLauncher { result ->
            val confirmed = result.resultCode == Activity.RESULT_OK
            if (confirmed) {
                presenter.dismissSheet()
            }
            saveFunction(confirmed)
        }
    }

    var assetPosition
        get() = presenter.selectedIndex
        set(value) {
            presenter.selectedIndex = value
        }

    var assetId
        get() = presenter.assetId
        set(value) {
            presenter.assetId = value
        }

    override fun requestPermissions() {
        // On Android 13 (TIRAMISU) and later, or when the permission is already held, the
        // presenter is told permissions are granted immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives later through onRequestPermissionsResult with
            // PERMISSION_REQUEST_CODE.
            findActivity(context)?.let { activity ->
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSION_REQUEST_CODE
                )
            }
        } else {
            presenter.onPermissionsGranted()
        }
    }

    override fun openGallery() {
        galleryLauncher?.launch(getGalleryIntent())
    }

    override fun openCamera() {
        cameraLauncher?.launch(getCameraIntent())
    }

    private fun getCameraIntent(): Intent {
        // This must be assigned before the intent is built, because the camera callback reads
        // imageUri. Each launch replaces the previous value.
        imageUri = getImageUri()
        // With EXTRA_OUTPUT the camera saves the full image to this URI rather than returning it
        // in the result intent.
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
    }

    private fun getGalleryIntent(): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .putExtra("android.intent.extra.LOCAL_ONLY", true)
    }

    private fun getImageUri(): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // This can return null if the insert fails, and the camera intent then carries a null
        // output URI.
        return context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
    }

    /**
     * If a rationale should be shown, the user denied but can be asked again, so the add-image
     * flow restarts. A permanent denial, or no activity, reports denial to the presenter.
     */
    private fun handlePermissionDenied() {
        val activity: AppCompatActivity? = findActivity(context)
        if (activity == null) {
            presenter.onPermissionsDenied()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            presenter.onAddImageClicked()
        } else {
            presenter.onPermissionsDenied()
        }
    }

    // Unwraps context wrappers until an AppCompatActivity is reached.
    private fun findActivity(context: Context): AppCompatActivity? {
        return when (context) {
            is AppCompatActivity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    override fun showAttachmentSheet() {
        AlertDialog.Builder(context, StyleResources.AlertDialogTheme)
            .setMessage(StringResources.attachment_sheet_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showError() {
        AlertDialog.Builder(context, StyleResources.AlertDialogTheme)
            .setMessage(StringResources.error_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun openPreview(imagePath: String, assetId: String, isImageFromCamera: Boolean) {
        // The result is handled by the callback from setRequestSaveAction. Until that has been
        // called, saveLauncher is null and no preview opens.
        saveLauncher?.launch(
            ImagePreviewActivity.newIntent(
                context,
                imagePath,
                assetId,
                isImageFromCamera
            )
        )
    }

    override fun hideSheet() {
        MessageToast(context).setBodyText(context.resources.getString(StringResources.hide_sheet_message)).setAlertTimeout()
            .show()
    }

    override fun showSettings() {
        AlertDialog.Builder(context, StyleResources.AlertDialogTheme)
            .setMessage(StringResources.settings_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showDeleteProgress() {
        MessageToast(context).setBodyText(getContext().resources.getString(StringResources.delete_progress_message))
            .setAlertTimeout()
            .show()
    }

    fun initPresenter() {
        // Binding comes before onStart so the presenter can call view and router methods during
        // start.
        presenter.bind(this, this)
        presenter.onStart()
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
    }

    init {
        initPresenter()
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE ->
                when {
                    // Only the first result is checked, matching the single permission requested.
                    // An empty array falls to the else branch and is reported as granted.
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED -> {
                        handlePermissionDenied()
                    }
                    else -> presenter.onPermissionsGranted()
                }
        }
    }

    fun onViewReleased() {
        presenter.removeImage()
    }

    fun onViewDestroyed() {
        presenter.requestCameraPermission()
    }

    fun pausePresenter() {
        presenter.onPause()
    }

    fun resumePresenter() {
        presenter.onResume()
    }

    fun stopPresenter() {
        presenter.onStop()
    }

    fun releasePresenter() {
        presenter.requestGalleryPermission()
    }

    companion object {
        /**
         * This pairs the request made in requestPermissions with the check in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 200
    }
}
