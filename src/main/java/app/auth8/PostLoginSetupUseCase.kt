package app.auth8

import app.target.repository.TargetRepository
import app.account.repository.UserLocalStore
import app.config.api.ConfigRepository
import io.reactivex.rxjava3.core.Completable
import userpreference.UserPreferenceRepository
import lorvivel.EnsureDeviceLoginUseCase

/**
 * Use case responsible for post login setup
 */
class PostLoginSetupUseCase(
  private val userRepository: UserLocalStore,
  private val targetRepository: TargetRepository,
  private val configRepository: ConfigRepository,
  private val userPreferenceRepository: UserPreferenceRepository,
  private val deviceLoginUseCase: EnsureDeviceLoginUseCase
) {

  private fun applyAndroidHomeShortcuts() {
    configRepository.setAndroidHomeShortcuts()
  }

  /**
   * Runs several setup tasks together and applies the
   * Android home shortcuts once all of them complete
   */
  fun runPostLoginSetup(): Completable {
    // Merge subscribes to all four at once, with no order between them. The first error, other
    // than the preference fetch, fails the result.
    return Completable.merge(
        listOf(
        userRepository.getUserDetails().ignoreElement(),
        targetRepository.setObfuscatedCustomerId(),
        deviceLoginUseCase.ensureDeviceLogin(),
        userPreferenceRepository.getUserPreference().ignoreElement().onErrorComplete()
      )
    ).doOnComplete {
      // Runs only after every task completes. On error, no shortcuts are set.
      applyAndroidHomeShortcuts()
    }
  }
}
