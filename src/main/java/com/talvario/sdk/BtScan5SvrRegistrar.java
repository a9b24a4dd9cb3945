/*
 * Builds the SVR registrar: a BtScan5Callback feeding the SVR tag handler is shared with a
 * BtScan5SvrScanner, so the scanner's callback results reach that handler. tag() and getScanType
 * identify this registrar as SVR.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

class BtScan5SvrRegistrar extends BtScanRegistrar {
    static BtScan5SvrRegistrar create(@NonNull CoreEnv env, @NonNull TagEnv tagEnv) {
        BtScan5Callback callback = new BtScan5Callback(BtScanType.SVR, tagEnv.getSvrTagHandler(), env.getInternalConfiguration());
        BtScan5SvrScanner scanner = new BtScan5SvrScanner(env, callback);
        return new BtScan5SvrRegistrar(callback, scanner);
    }

    BtScan5SvrRegistrar(@NonNull BtScan5Callback callback,
                        @NonNull BtScan5Scanner scanner) {
        super(callback, scanner);
    }

    @Override
    String tag() {
        return "BtScan5SvrRegistrar";
    }

    @Override
    BtScanType getScanType() {
        return BtScanType.SVR;
    }
}
