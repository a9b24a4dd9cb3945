/*
 * Shows a picked image full screen and reports whether the user confirmed it. ImagePickerView
 * opens it for a result through newIntent, whose extras carry the image path, asset id and a
 * camera flag. onCreate passes path and id to the presenter, which is expected to call showImage
 * back. Toolbar actions go to the presenter. navigateBack finishes with RESULT_OK and navigateHome
 * finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package au.com.mivozo.marketplace.base.presentation.common.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import app.ui.binding.PhotoBinding
import app.dialog.OverlayView
import presentation.imagepicker.ImagePreviewPresenter
import kotlinx.coroutines.launch
import app.res.AppColors
import app.res.AppLayouts
import app.res.DrawableResources
import app.res.StringResources
import app.res.ViewIds

class ImagePreviewActivity :
    ImagePreviewActivityBase(),
    ImagePreviewPresenter.ImagePreviewView,
    ImagePreviewPresenter.ImagePreviewRouter {
    lateinit var presenter: ImagePreviewPresenter
    lateinit var picasso: Picasso
    private lateinit var binding: PhotoBinding
    private lateinit var overlayView: OverlayView

    companion object {
        private const val EXTRA_IMAGE_DATA = "extra_image_data"
        private const val EXTRA_IS_IMAGE_FROM_CAMERA = "extra_is_image_from_camera"
        private const val EXTRA_ASSET_ID = "extra_asset_id"

        fun newIntent(
            context: Context,
            imagePath: String,
            assetId: String,
            isImageFromCamera: Boolean
        ) = Intent(context, ImagePreviewActivity::class.java)
            .putExtra(EXTRA_IMAGE_DATA, imagePath)
            .putExtra(EXTRA_ASSET_ID, assetId)
            .putExtra(EXTRA_IS_IMAGE_FROM_CAMERA, isImageFromCamera)
    }

    override fun setupViews() {
        presenter.bind(this, this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = PhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.inner.toolbar)
        setStatusBarToLight(AppColors.status_bar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(DrawableResources.homeAsUpIndicator)
            it.setHomeActionContentDescription(StringResources.home_content_description)
        }
        picasso = Picasso.get()
        // Missing extras become empty strings, so the presenter always receives non-null values.
        intent?.let {
            presenter.setImage(
                it.getStringExtra(EXTRA_IMAGE_DATA).orEmpty(),
                it.getStringExtra(EXTRA_ASSET_ID).orEmpty()
            )
        }
        overlayView = OverlayView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(AppLayouts.preview_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.submit_preview -> submitPreview()
            android.R.id.home -> cancelPreview()
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun navigateBack() {
        // RESULT_OK makes the picker's save callback dismiss its sheet and pass true on.
        setResult(RESULT_OK)
        finish()
    }

    override fun showImage(imagePath: String) {
        // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it. A file
        // rewritten at the same path therefore shows fresh content, and the bitmap is not kept
        // after the screen closes. fit() waits for the ImageView to be measured.
        picasso.load(imagePath)
            .memoryPolicy(
                MemoryPolicy.NO_CACHE,
                MemoryPolicy.NO_STORE,
            ).fit().centerInside()
            .into(binding.photo)
    }

    private fun cancelPreview() = lifecycleScope.launch {
        presenter.onHomePressed()
    }

    private fun submitPreview() = presenter.onConfirm()

    override fun navigateHome() {
        // Finishing with no setResult returns RESULT_CANCELED, so the picker's save callback
        // receives false and leaves its sheet open.
        finish()
    }

    override val lifecycleComponent: ImagePreviewPresenter
        get() = presenter

    override fun onDestroy() {
        // The as? cast gives null when the drawable is not a BitmapDrawable, and then nothing is
        // recycled.
        val drawable = binding.photo.drawable as? BitmapDrawable
        drawable?.bitmap?.recycle()
        Runtime.getRuntime().gc()
        super.onDestroy()
    }
}
