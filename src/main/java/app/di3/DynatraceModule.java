/*
 * Binds the Analytics2 interface to a new DynatraceService, created afresh on every call to
 * provideDynatraceService.
 */
package app.di3;

import androidx.compose.runtime.internal.StabilityInferred;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.dynatrace.DynatraceService;

@StabilityInferred(
        parameters = 0
)
public final class DynatraceModule {
    public final Analytics2 provideDynatraceService() {
        return new DynatraceService();
    }
}
