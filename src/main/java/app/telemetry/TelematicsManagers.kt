/*
 * Exposes the SDK trip and user managers through getters that are evaluated on each access;
 * tripManager is null while the repository has no model.
 */
package app.telemetry

import android.content.Context
import com.talvario.sdk.TripManager
import com.talvario.sdk.UserManager
import repository.TelematicsRepository

class TelematicsManagers(
  private val context: Context,
  private val telematicsRepository: TelematicsRepository,
) {
  val tripManager: TripManager?
    get() = telematicsRepository.model()?.tripManager

  val userManager: UserManager
    get() = UserManager.get(context)
}
