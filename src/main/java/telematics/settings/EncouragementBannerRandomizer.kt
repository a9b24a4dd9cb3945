/*
 * Picks one of four encouragement banners at random, as an index from 0 to 3, and stores that
 * index in the telematics repository.
 */
package telematics.settings

import java.security.SecureRandom
import repository.TelematicsRepository

class EncouragementBannerRandomizer(
    private val telematicsRepository: TelematicsRepository,
) {
    private companion object {
        private const val BANNER_COUNT = 4
    }

    private val random = SecureRandom()

    fun randomizeEncouragementBanner() {
        telematicsRepository.setEncouragementBanner(random.nextInt(BANNER_COUNT))
    }
}
