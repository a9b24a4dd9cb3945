/*
 * Inflates an overlay layout into itself, and show or hide add it to or remove it from the host
 * activity's window root. A host is found only when the context is a BaseActivity. With no host,
 * show and hide do nothing besides detaching the view.
 */
package app.dialog

import accessibility.LayoutIds
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import au.com.mivozo.marketplace.common.application.BaseActivity

class OverlayView(context: Context) : LinearLayout(context) {

    private lateinit var overlayView: View
    private var hostContainer: ViewGroup? = null

    init {
        initOverlay()
    }

    private fun initOverlay() {
        // With this view as the root, inflate attaches the layout and returns the root, so
        // overlayView is this OverlayView.
        overlayView = inflate(context, LayoutIds.overlay, this)

        val host = (context as? BaseActivity)?.window?.decorView?.rootView as? ViewGroup
        hostContainer = host
    }

    fun show() {
        // The view is detached first because addView fails on a view that already has a parent.
        if (overlayView.parent != null) {
            (overlayView.parent as? ViewGroup)?.removeView(overlayView)
        }
        hostContainer?.addView(overlayView)
        // Moves the view last in the host's child order, so it is drawn above the other children.
        overlayView.bringToFront()
    }

    fun hide() {
        hostContainer?.removeView(overlayView)
    }
}
