/*
 * Builds the runtime permission list once, at construction, from the platform checks of
 * BuildMaster, and returns that same list on every getNames call.
 */
package app.sensor

import android.Manifest
import android.annotation.SuppressLint

class RequiredPermissionsList(
    private val buildMaster: BuildMaster
) : StringListSource {
    /**
     * Initialized while the object is constructed; buildMaster is a constructor property, so it is
     * already set here.
     */
    private val permissions : List<String> = computePermissions()

    override fun getNames(): List<String> {
        return permissions
    }

    /**
     * Lint's newer-constant warning is suppressed; the version checks below decide which constants
     * are added.
     */
    @SuppressLint("InlinedApi")
    fun computePermissions(): List<String> {
        // Example: where isAtLeastQ and isAtLeastS hold but isAtLeastTiramisu does not, the result
        // has five entries.
        val items = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
        if (buildMaster.isAtLeastQ()) {
            items.addAll(
                listOf(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION
                )
            )
        }
        if (buildMaster.isAtLeastS()) {
            items.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (buildMaster.isAtLeastTiramisu()) {
            items.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return items
    }
}
