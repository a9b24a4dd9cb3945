/*
 * Sends spoken accessibility announcements and moves accessibility focus to views.
 * announceFormatted resolves a string resource with its arguments and hands the text to announce,
 * which passes it through brandSpokenName before the view speaks it.
 */
package accessibility

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.StringRes
import app.ui.util.brandSpokenName

internal class AccessibilityAnnouncer(private val context: Context) {

	private val handler: Handler = Handler(Looper.getMainLooper())

	fun announceFormatted(view: View, @StringRes resId: Int, vararg formatArgs: Any) {
		announce(view, context.getString(resId, *formatArgs))
	}

	fun announce(view: View, announceText: String) {
		view.announceForAccessibility(brandSpokenName(announceText))
	}

	fun focusAndSendEvent(view: View?) {
		view?.run {
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
			isFocusableInTouchMode = true
			requestFocus()
		}
	}

	fun focusAfterDelay(view: View?) {
		if (view == null) return
		// A null view returns early and posts nothing; otherwise focusing runs 500 ms later on the
		// main looper.
		handler.postDelayed({ focusAndSendEvent(view) }, 500L)
	}

}
