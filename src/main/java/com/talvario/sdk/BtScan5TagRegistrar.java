/*
 * Builds the tag registrar: a BtScan5Callback feeding the TagController is shared with a
 * BtScan5TagScanner. tag() and getScanType identify this registrar as TAG.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

class BtScan5TagRegistrar extends BtScanRegistrar {

    static BtScan5TagRegistrar create(@NonNull CoreEnv env, @NonNull TagEnv tagEnv) {
        BtScan5Callback callback = new BtScan5Callback(BtScanType.TAG, tagEnv.getTagController(), env.getInternalConfiguration());
        BtScan5TagScanner scanner = new BtScan5TagScanner(env, callback);
        return new BtScan5TagRegistrar(callback, scanner);
    }

    BtScan5TagRegistrar(@NonNull BtScan5Callback callback, @NonNull BtScan5Scanner scanner) {
        super(callback, scanner);
    }

    @Override
    String tag() {
        return "BtScan5TagRegistrar";
    }

    @Override
    BtScanType getScanType() {
        return BtScanType.TAG;
    }
}
