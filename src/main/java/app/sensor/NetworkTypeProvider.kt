/*
 * Reports the count from NetworkClassifier only when READ_PHONE_STATE is granted and otherwise
 * returns the constant 7. TargetApi only silences lint API-level checks.
 */
package app.sensor

import android.Manifest
import android.annotation.TargetApi
import android.os.Build

@TargetApi(Build.VERSION_CODES.R)
class NetworkTypeProvider(
    private val connectivityUtil: NetworkClassifier,
    private val permissionChecker: PermissionChecker
) :
    Countable {

    override fun count(): Int =
            if (permissionChecker.hasPermission(
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                connectivityUtil.count()
            } else {
                7
            }
}
