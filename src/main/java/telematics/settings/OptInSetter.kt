/*
 * Stores the user's telematics opt-in choice by delegating directly to the repository.
 */
package telematics.settings

import repository.TelematicsRepository

class OptInSetter(
    private val telematicsRepository: TelematicsRepository,
) {
    fun setOptIn(optIn: Boolean) {
        telematicsRepository.setOptIn(optIn)
    }
}
