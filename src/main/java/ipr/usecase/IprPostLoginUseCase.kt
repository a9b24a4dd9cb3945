/*
 * Runs the post-login steps in sequence, awaiting each before the next, and finishes by returning
 * the username from iprRepository.
 */
package ipr.usecase

import app.auth.IprUserInfo
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import preference.UserPreferenceRepository
import app.target.repository.TargetRepository

class IprPostLoginUseCase(
    private val targetRepository: TargetRepository,
    private val iprRepository: IprRepository,
    private val userPreferenceRepository: UserPreferenceRepository,
) {

    suspend fun onPostLogin(): IprUserInfo = coroutineScope {
        // Unlike the preference fetch below, an error here is rethrown by await and skips the
        // remaining steps.
        targetRepository.setObfuscatedCustomerId().await()
        // A failed preference fetch must not block the login.
        userPreferenceRepository.getUserPreference().ignoreElement().onErrorComplete().await()
        iprRepository.getUsername()
    }
}
