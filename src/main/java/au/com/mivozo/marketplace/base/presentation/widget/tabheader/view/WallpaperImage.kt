/*
 * Shows a wallpaper, either an animation set by name or a static image, and lets an injected
 * presenter drive it through the display callbacks. Construction injects the presenter, registers
 * this view as its display, inflates the layout, passes on the wallpaperType attribute if present,
 * and only then calls onStart. Play and pause first check the current animation state, so repeated
 * show or hide calls have no further effect.
 */
package au.com.mivozo.marketplace.base.presentation.widget.tabheader.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.res.StringResources
import res.Styleables
import viewbinding.WallpaperBinding
import injection.ComponentLookup
import views.WallpaperImageInjector
import wallpaper2.WallpaperImagePresenter
import wallpaper2.WallpaperImagePresenter.WallpaperDisplay

class WallpaperImage : LinearLayout, WallpaperDisplay {

    var wallpaperBinding: WallpaperBinding? = null
    lateinit var presenter: WallpaperImagePresenter

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Injection must come first: presenter is lateinit, and any read before this assignment
        // throws.
        ComponentLookup.get(context, WallpaperImageInjector::class.java).injectWallpaperImage(this)
        presenter.setDisplay(this)
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        wallpaperBinding = WallpaperBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            val a =
                context.theme.obtainStyledAttributes(it, Styleables.WallpaperImage, 0, 0)

            try {
                val type = a.getString(Styleables.WallpaperImage_wallpaperType)

                type?.let {
                    presenter.setWallpaperType(it)
                }
            } finally {
                a.recycle()
            }
        }

        // Called last so that the display and the inflated views exist before the presenter
        // starts.
        presenter.onStart()
    }

    ///region Display

    override fun clear() {
        wallpaperBinding?.messageText?.text = context.getString(StringResources.wallpaperMessage)
    }

    override fun show() {
        wallpaperBinding?.run {
            if (!animationView.isAnimating) {
                animationView.playAnimation()
            }
        }
    }

    override fun setLocationText(firstName: String) {
        wallpaperBinding?.firstNameText?.text = firstName
    }

    override fun hide() {
        wallpaperBinding?.run {
            if (animationView.isAnimating) {
                animationView.pauseAnimation()
            }
        }
    }

    override fun setLocationBasedAnimatedWallpaper(wallpaperImage: String) {
        wallpaperBinding?.run {
            animationView.setAnimation(wallpaperImage)
            // An animated wallpaper wraps its own height, while a static one fills the parent in
            // both directions.
            wallpaperContainer.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun setStaticWallpaper(wallpaperResource: Int) {
        wallpaperBinding?.run {
            animationView.setImageResource(wallpaperResource)
            wallpaperContainer.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    ///endregion Display

    fun hasPresenter(): Boolean = this::presenter.isInitialized
}
