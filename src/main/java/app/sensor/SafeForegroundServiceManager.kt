/*
 * Controls a wrapped Toggleable and decides whether setEnabled may forward to it now. Forwarding
 * happens when the build is below S, the process is foreground or running a foreground service,
 * the rate source reports 1, or immediate delivery is requested. Otherwise setEnabled starts
 * instantActivityTransition and stops instantGeofence. stop stops the wrapped instance and
 * reverses that pair, and start starts the wrapped instance and then runs stop.
 */
package app.sensor

class SafeForegroundServiceManager(
    private val buildMaster: BuildMaster,
    private val appImportanceInfo: ImportanceSource,
    private val powerChecker: SampleRateSource,
    private val instantActivityTransition: Lifecycle2,
    private val instantGeofence: Lifecycle2,
    private val unsafeServiceManager: Toggleable,
) : Toggleable {

    override fun setEnabled(instantDelivery: Boolean) {
        // Example: on S or later, with background importance and a rate of 0, safeToStart is
        // false. With instantDelivery also false, the fallback branch runs.
        val safeToStart = !buildMaster.isAtLeastS() ||
                appImportanceInfo.getImportance() in listOf(
                    ProcessImportance.FOREGROUND,
                    ProcessImportance.FOREGROUND_SERVICE
                ) || powerChecker.getRate() == 1
        Logger.logInfo(this::class.java.simpleName, "Safe start foreground immediate=$instantDelivery safeToStart=$safeToStart")
        if (instantDelivery or safeToStart) {
            unsafeServiceManager.setEnabled(instantDelivery)
        } else {
            instantActivityTransition.start()
            instantGeofence.stop()
        }
    }

    /**
     * Also undoes the fallback from setEnabled: activity transition stopped, geofence started
     * again.
     */
    override fun stop() {
        Logger.logInfo(this::class.java.simpleName, "Safe cancel pending foreground start")
        unsafeServiceManager.stop()
        instantActivityTransition.stop()
        instantGeofence.start()
    }

    override fun start() {
        Logger.logInfo(this::class.java.simpleName, "Safe stop foreground")
        unsafeServiceManager.start()

        // clean up our pending start
        stop()
    }

}
