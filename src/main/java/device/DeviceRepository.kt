package device

/**
 * The device the app runs on: its id and whether it is rooted (the root check runs in initialise).
 */
interface DeviceRepository {
    fun getDeviceId(): String

    fun initialise()

    fun isDeviceRooted(): Boolean
}
