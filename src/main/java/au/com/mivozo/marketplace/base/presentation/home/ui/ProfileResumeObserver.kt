/*
 * A lifecycle observer that calls the profile view model's onExitHook whenever the observed owner
 * reaches ON_RESUME.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel

internal class ProfileResumeObserver(
    private val model: ProfileViewModel,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_RESUME comes on the first start and again after each return to the foreground, and
        // all other events are ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            model.onExitHook()
        }
    }
}
