package com.talvario.sdk

/** Handles registration with all passive scanning Intents used to track SVR of tags. */
internal class BtScan8SvrRegistrar(callback: BtScan5Callback, btScanner: BtScan5Scanner?): BtScanRegistrar(callback, btScanner) {

  override fun getScanType(): BtScanType {
    return BtScanType.SVR
  }

  override fun tag(): String {
    return TAG
  }

  companion object {
    private const val TAG = "BtScan8SvrRegistrar"

    /**
     * The callback sends SVR matches to the SVR tag handler. This factory always passes a null
     * scanner.
     */
    fun create(env: CoreEnv, tagEnv: TagEnv): BtScan8SvrRegistrar {
      val btScanCallback = BtScan5Callback(BtScanType.SVR, tagEnv.svrTagHandler, env.internalConfiguration)
      return BtScan8SvrRegistrar(btScanCallback, null)
    }
  }
}
