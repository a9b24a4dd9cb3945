package com.talvario.mobilesdk.core.api.appinfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
/** Manager for app info: provides deviceId and installId. */
public interface AppInfoManager {
    Object deviceId(Continuation<? super String> $completion);

    Object installId(Continuation<? super String> $completion);

    /**
     * Only the install id has a regenerate call; the device id has none.
     */
    Object regenerateInstallId(Continuation<? super Unit> $completion);
}
