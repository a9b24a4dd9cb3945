/*
 * Wraps a collapsing header layout in an app bar and fills its title, subtitle and backdrop image
 * once, from XML attributes, while the view is being constructed.
 */
package au.com.mivozo.marketplace.base.presentation.widget.tabheader.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import res.Styleables
import app.ui.binding.CollapsingHeaderBinding
import com.google.android.material.appbar.AppBarLayout

@Suppress("LeakingThis")
class TabHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    AppBarLayout(context, attrs) {

    /**
     * Set during construction and never cleared in this class; the nullable type still forces
     * callers to use safe calls.
     */
    var tabBinding: CollapsingHeaderBinding? = null

    init {
        applyAttributes(context, attrs)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Passing true attaches the inflated header views as children of this app bar.
        tabBinding = CollapsingHeaderBinding.inflate(inflater, this, true)
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                it, Styleables.TabHeader,
                0, 0
            )
            try {
                val title = a.getString(Styleables.TabHeader_tabTitle)
                val subtitle = a.getString(Styleables.TabHeader_tabSubtitle)
                // A missing attribute gives the default 0, which becomes null, so the backdrop
                // keeps whatever image the layout already shows.
                val backdrop = a.getResourceId(Styleables.TabHeader_tabIcon, 0).let {
                    if (it == 0) {
                        return@let null
                    }
                    return@let it
                }
                tabBinding?.apply {
                    collapsingToolbar.title = title
                    titleText.text = subtitle
                    backdrop?.let {
                        backdropImage.setImageResource(it)
                    }
                }
            } finally {
                // Recycling in finally returns the typed array even if one of the reads throws.
                a.recycle()
            }
        }
    }

    companion object
}
