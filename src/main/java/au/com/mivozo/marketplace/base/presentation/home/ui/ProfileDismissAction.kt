/*
 * A callable action that sends OnTooManyBioAttempts to the profile view model each time it is
 * invoked.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel

internal class ProfileDismissAction(
    private val model: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onEvent(ProfileViewModel.UiEvent.OnTooManyBioAttempts)
    }
}
