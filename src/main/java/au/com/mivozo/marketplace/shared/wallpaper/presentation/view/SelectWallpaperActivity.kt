/*
 * Screen that lists wallpapers and lets the user pick one or choose the location-based option. The
 * activity forwards clicks, menu items and selections to SelectWallpaperPresenter through
 * lifecycleComponent, and the presenter calls back through the router and display methods
 * implemented here. presenter must be assigned before lifecycleComponent is first read. onCreate
 * inflates the binding, wires the adapter and header card, and pauses or resumes the header
 * animation according to scroll position. At most one message dialog is held, and it is dismissed
 * in onDestroy.
 */
package au.com.mivozo.marketplace.shared.wallpaper.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerScrollBinding
import app.dialog.MessageToast
import app.res.StringResources
import wallpaper.SelectWallpaperPresenter
import app.wallpaper.selection.WallpaperAdapter
import wallpapermodel.WallpaperItem

class SelectWallpaperActivity :
    SelectWallpaperBaseActivity(),
    SelectWallpaperPresenter.WallpaperRouter,
    SelectWallpaperPresenter.WallpaperDisplay,
    WallpaperAdapter.OnWallpaperSelectedListener {

    /**
     * Set from outside this class; because it is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SelectWallpaperPresenter

    private lateinit var selectWallpaperListAdapter: WallpaperAdapter

    private lateinit var binding: RecyclerScrollBinding

    /**
     * Kept so notifySelectionChanged can replace an earlier dialog and onDestroy can dismiss it
     * before the window goes away.
     */
    private var dialog: AlertDialog? = null

    override fun setupViews() {
        lifecycleComponent.bind(this, this)
    }

    override fun navigateBack() {
        finish()
    }

    override fun onDestroy() {
        // Dismissed and cleared before super.onDestroy so no dialog outlives the activity.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.homeActionDescription)
        }

        selectWallpaperListAdapter = WallpaperAdapter(this)
        // Taps on list items come back through onWallpaperSelected, which forwards the image name
        // to the presenter.
        selectWallpaperListAdapter.setOnWallpaperSelectedListener(this)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = selectWallpaperListAdapter
        }
        // The first header card selects the location-based option instead of a named image from
        // the list.
        binding.headerBinding.firstCard.setOnClickListener {
            lifecycleComponent.onLocationBasedSelected()
        }

        binding.scrollView.apply {
            isSmoothScrollingEnabled = true
            // Any offset from the top, such as scrollY 1, pauses the header animation; only a
            // return to exactly 0 resumes it.
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY != 0) {
                    hideBanner()
                } else {
                    showBanner()
                }
            })
        }
    }

    // Pauses the header animation while the content is scrolled away from the top
    private fun hideBanner() {
        // The guard makes repeated scroll events call pauseAnimation only while the animation is
        // running.
        if (binding.headerBinding.animationView.isAnimating) {
            binding.headerBinding.animationView.pauseAnimation()
        }
    }

    private fun showBanner() {
        // Resumes only when not already animating, so many scroll events at offset 0 do not call
        // resumeAnimation again.
        if (binding.headerBinding.animationView.isAnimating.not()) {
            binding.headerBinding.animationView.resumeAnimation()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter receives every menu item id, not just home, and the return value still
        // comes from the default handling in super.
        lifecycleComponent.onNavigateUpClicked(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun onWallpaperSelected(imageName: String) {
        lifecycleComponent.onImageSelected(imageName)
    }

    override fun showImageResource(imageResource: Int) {
        binding.headerBinding.animationView.setImageResource(imageResource)
    }

    override fun showImageUrl(wallpaperImage: String) {
        // Loads the string through setAnimation, whereas showImageResource sets a drawable
        // resource on the same view.
        binding.headerBinding.animationView.setAnimation(wallpaperImage)
    }

    override fun notifySelectionChanged() {
        // Any earlier dialog is dismissed first, so only the newest message stays on screen and
        // referenced.
        dialog?.dismiss()
        dialog = MessageToast(this)
            .setBodyText(getString(StringResources.wallpaperDialogMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideNamedSelected() {
        binding.headerBinding.iconImage.visibility = View.GONE
        // Hides the icon and removes all padding from the second card; hideLocationInfo reverses
        // both changes.
        binding.headerBinding.secondCard.setContentPadding(0, 0, 0, 0)
    }

    override fun hideLocationInfo() {
        binding.headerBinding.iconImage.visibility = View.VISIBLE
        // Makes the icon visible again and restores 3 px of content padding on every side.
        binding.headerBinding.secondCard.setContentPadding(3, 3, 3, 3)
    }

    override fun showLocationBasedSelected() {
        // Hands control back to the presenter instead of changing views here, so the presenter
        // decides how the selection is redrawn.
        lifecycleComponent.refreshSelection()
    }

    override fun showWallpapers(selectWallpaperList: List<WallpaperItem>) {
        selectWallpaperListAdapter.setWallpapers(selectWallpaperList)
    }

    override fun showNamedSelected(imageName: String) {
        lifecycleComponent.highlightSelected(imageName)
    }

    /**
     * Reads presenter on every access, so it throws until presenter has been assigned.
     */
    override val lifecycleComponent: SelectWallpaperPresenter get() = this.presenter

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SelectWallpaperActivity::class.java)
        }
    }
}
