package au.com.mivozo.marketplace.base.presentation.registration.view

import android.view.View

/** Sets a view's start and top padding, keeping its end and bottom padding. */
fun View.applyPadding(start: Int, top: Int) {
    setPaddingRelative(start, top, paddingEnd, paddingBottom)
}
