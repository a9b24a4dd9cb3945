/*
 * Holds the core, tag and scan scheduler dependencies and builds a new legacy scan bootstrapper
 * from them on each create call.
 */
package com.talvario.sdk

class LegacyBtScanBootstrapperFactory internal constructor(
    private val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    private val btScan8WorkScheduler: BtScan8WorkScheduler
) {

    fun create(): LegacyBtScanBootstrapper {
        return LegacyBtScanBootstrapper(coreEnv, tagEnv, btScan8WorkScheduler)
    }
}
