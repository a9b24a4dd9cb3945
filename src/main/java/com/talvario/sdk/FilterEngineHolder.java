package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.engine.FilterEngineInterface;

/**
 * The SDK's filter engine, as its graph (SdkComponent) holds it: Sdk.init touches it first so the
 * engine is made before the background detectors start.
 */
final class FilterEngineHolder {
    private FilterEngineHolder() {
    }

    @NonNull
    static FilterEngineInterface get(@NonNull Context context) {
        return SdkComponentImpl.getInstance().getFilterEngine();
    }
}
