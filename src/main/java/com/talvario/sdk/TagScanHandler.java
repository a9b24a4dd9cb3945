/*
 * Callback that receives a scan record, annotated as never null.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

interface TagScanHandler {
    void handleTag(@NonNull BtScanRecord tag);
}
