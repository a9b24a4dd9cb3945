/*
 * A callable action that sends OnBioSetupCancelled to the profile view model on every call,
 * keeping no state of its own.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel

internal class ProfileRefreshAction(
    private val model: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onEvent(ProfileViewModel.UiEvent.OnBioSetupCancelled)
    }
}
