/*
 * Labels the current audio route with a single string, taking the first match in a fixed order of
 * checks.
 */
package app.sensor

class AudioRouteResolver(
    private val bluetoothHeadsetAudio : ActiveCheck,
    private val headphoneJackAudio : BluetoothStateChecker,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker
) : NamedValue {

    override fun getName(): String =
        when {
            bluetoothHeadsetAudio.isActive() -> "BT_ACL"
            headphoneJackAudio.isConnected() -> "JACK"
            // Yields UNKNOWN only when neither earlier check matched, isAtLeastS holds and
            // BLUETOOTH_CONNECT is not granted.
            buildMaster.isAtLeastS() && !permissionChecker.hasPermission(android.Manifest.permission.BLUETOOTH_CONNECT) -> "UNKNOWN"
            else -> "DEFAULT"
        }
}
