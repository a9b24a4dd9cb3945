package app.sensor;

import app.flow.core.FlowCollector;
import ds.Unit;
import gs.Continuation;

/**
 * The emitted value is ignored. Every emission triggers restartOnConfigChange on the engine.
 */
public final class ConfigChangeCollector<T> implements FlowCollector {
   public final SelfConfiguringInternalEngine engine;

   public ConfigChangeCollector(SelfConfiguringInternalEngine engine) {
      this.engine = engine;
   }

   @Override
   public Object emit(Object value, Continuation continuation) {
      Object result = SelfConfiguringInternalEngine.restartOnConfigChange(this.engine, continuation);
      // Pass the suspension marker through; otherwise the restart completed.
      return result == hs.b_2.f() ? result : Unit.INSTANCE;
   }
}
