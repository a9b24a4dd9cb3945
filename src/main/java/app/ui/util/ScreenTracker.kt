package app.ui.util

import androidx.fragment.app.Fragment
import logging.Logger

/** Notes each screen the user reaches (a fragment, each time it resumes) in the app's log. */
object ScreenTracker {
    fun track(fragment: Fragment) {
        Logger.log("Screen: ${fragment.javaClass.simpleName}")
    }
}
