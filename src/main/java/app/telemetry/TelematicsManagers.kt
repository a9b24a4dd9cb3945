package app.telemetry

import android.content.Context
import com.talvario.sdk.TripManager
import com.talvario.sdk.UserManager
import repository.TelematicsRepository

class TelematicsManagers(
  private val context: Context,
  private val telematicsRepository: TelematicsRepository,
) {
  /**
   * Null whenever the repository has no model, so callers must handle absence.
   */
  fun getTripManager(): TripManager? = telematicsRepository.model()?.tripManager

  fun getUserManager(): UserManager = UserManager.get(context)
}
