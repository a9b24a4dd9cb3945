/*
 * Collector that forwards each GeofenceTarget it receives to the planner's events flow, in arrival
 * order.
 */
package app.sensor;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GeofenceTargetCollector<T> implements FlowCollector {
   public final GeofencePlanterImpl geofencePlanner;

   public GeofenceTargetCollector(GeofencePlanterImpl planner) {
      this.geofencePlanner = planner;
   }

   @Override
   public Object emit(Object value, Continuation continuation) {
      // The cast throws ClassCastException if the flow carries anything other than a
      // GeofenceTarget.
      GeofenceTarget target = (GeofenceTarget) value;
      Object result = this.geofencePlanner.events.emit(target, continuation);
      // Pass the suspension marker through; otherwise the emission completed.
      return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
