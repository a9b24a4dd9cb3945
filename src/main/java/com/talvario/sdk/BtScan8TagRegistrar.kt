/*
 * Fixes the scan type to TAG and supplies this class's log tag to the shared registrar base. Its
 * factory builds a TAG callback around the tag controller and internal configuration, and passes
 * no scanner.
 */
package com.talvario.sdk

/** Handles registration with all passive scanning Intents used by the controller. */
internal class BtScan8TagRegistrar(callback: BtScan5Callback, btScanner: BtScan5Scanner?): BtScanRegistrar(callback, btScanner) {

  override fun getScanType(): BtScanType {
    return BtScanType.TAG
  }

  override fun tag(): String {
    return TAG
  }

  companion object {
    private const val TAG = "BtScan8TagRegistrar"

    fun create(env: CoreEnv, tagEnv: TagEnv): BtScan8TagRegistrar {
      val btScanCallback = BtScan5Callback(BtScanType.TAG, tagEnv.tagController, env.internalConfiguration)
      return BtScan8TagRegistrar(btScanCallback, null)
    }
  }
}
