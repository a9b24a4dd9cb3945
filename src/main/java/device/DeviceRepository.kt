package device

/**
 * The device the app runs on: its id and whether it is rooted.
 */
interface DeviceRepository {
    fun getDeviceId(): String

    /**
     * Runs the root check and stores its result for isDeviceRooted.
     */
    fun initialise()

    fun isDeviceRooted(): Boolean
}
