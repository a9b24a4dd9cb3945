/*
 * Builds a new FilterEngineAdapter over the SensorEngine its provider returns, once per get call.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SingleProviderFactory2 implements Factory<FilterEngineAdapter> {
   public final Provider<SensorEngine> engineProvider;

   public SingleProviderFactory2(Provider<SensorEngine> engine) {
      this.engineProvider = engine;
   }

   @Override
   public FilterEngineAdapter get() {
      SensorEngine engine = this.engineProvider.get();
      return new FilterEngineAdapter(engine);
   }
}
