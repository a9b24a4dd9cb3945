/*
 * Starts telematics registration through the repository and returns its Single of registration
 * info.
 */
package telematics.settings

import app.insights.RegistrationInfo
import io.reactivex.rxjava3.core.Single
import repository.TelematicsRepository

class RegisterTelematicsUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun register(): Single<RegistrationInfo> {
        return telematicsRepository.register()
    }
}
