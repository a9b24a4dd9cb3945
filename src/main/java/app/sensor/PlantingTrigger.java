/*
 * Flow collector that, for each emitted value, logs triggerReplant and moves the geofence
 * planter's state to Planting. The emitted value itself is ignored.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlantingTrigger<T> implements FlowCollector {
    public final GeofencePlanterImpl planter;

    public PlantingTrigger(GeofencePlanterImpl geofencePlanterImpl) {
        this.planter = geofencePlanterImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        GeofencePlanterImpl planter = this.planter;
        DelegatingLogger.INSTANCE.logInfo(GeofencePlanterImpl.class.getSimpleName(), "triggerReplant", java.util.Collections.emptyMap(), null);
        planter.plantingState.setValue(PlantingState.Planting);
        // Unit is returned immediately, so emission never suspends here.
        return Unit.INSTANCE;
    }
}
