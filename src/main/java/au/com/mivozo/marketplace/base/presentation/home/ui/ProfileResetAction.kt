/*
 * A callable action that sends OnTooManyBioAttempts to the profile view model on every call, just
 * as ProfileDismissAction does.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel

internal class ProfileResetAction(
    private val model: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onEvent(ProfileViewModel.UiEvent.OnTooManyBioAttempts)
    }
}
