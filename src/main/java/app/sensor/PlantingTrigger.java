package app.sensor;

import java.util.Map;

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
        Map map = kotlin.collections.p0_2.g();
        TagLogger.log(GeofencePlanterImpl.class, "this::class.java.simpleName", DelegatingLogger.INSTANCE, "triggerReplant", map, null);
        planter.plantingState.setValue(PlantingState.Planting);
        return Unit.INSTANCE;
    }
}
