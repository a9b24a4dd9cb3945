package app.sensor;

import android.content.Context;

import app.core.PropertyStore;

public final class ContextAwareFactory implements dq.d_2 {
   public final cs.a_2<Context> contextProvider;
   public final cs.a_2<PropertyStore> engineProvider;

   public ContextAwareFactory(dq.d_2 provider, dq.d_2 provider2) {
      this.contextProvider = provider;
      this.engineProvider = provider2;
   }

   @Override
   public final Object get() {
      // Each call builds a new PropertyEngineFactory, reading both providers at that moment.
      return new PropertyEngineFactory(this.contextProvider.get(), this.engineProvider.get());
   }
}
