package app.sensor

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Gate that decides if a Bluetooth check is allowed:
 * allowed only if BLUETOOTH_CONNECT is granted.
 * Delegates the actual connection check to [delegate].
 */
@RequiresApi(Build.VERSION_CODES.S)
class BluetoothConnectGate(
   private val delegate: BluetoothConnectionChecker,
   private val permissionChecker: PermissionChecker
) : ActiveCheck {

   /**
    * Returns false whenever the permission is missing, so false does not tell "denied" apart from
    * "not connected".
    */
   override fun isActive(): Boolean {
      // Require the runtime permission.
      val permitted = permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
      // If not permitted, return false without asking the delegate.
      return permitted && delegate.isActive()
   }
}
