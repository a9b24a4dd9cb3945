/*
 * Flow collector that ignores each emitted value and asks the engine to restart for a
 * configuration change.
 */
package app.sensor;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ConfigChangeCollector<T> implements FlowCollector {
   public final SelfConfiguringInternalEngine engine;

   public ConfigChangeCollector(SelfConfiguringInternalEngine engine) {
      this.engine = engine;
   }

   @Override
   public Object emit(Object value, Continuation continuation) {
      // Flow collection is sequential, so the next value is not handled until this restart returns
      // or resumes.
      Object result = this.engine.restartOnConfigChange(continuation);
      // Pass the suspension marker through; otherwise the restart completed.
      return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
