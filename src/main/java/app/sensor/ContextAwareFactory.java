/*
 * Dagger factory that builds a new PabloEngineFactory on each get call from an Android Context and
 * a PropertyStore.
 */
package app.sensor;

import android.content.Context;

import app.core.PropertyStore;

public final class ContextAwareFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<Context> contextProvider;
   public final javax.inject.Provider<PropertyStore> engineProvider;

   /**
    * Takes other Dagger factories as the Context and PropertyStore sources, and uses each one as a
    * plain Provider.
    */
   public ContextAwareFactory(dagger.internal.Factory provider, dagger.internal.Factory provider2) {
      this.contextProvider = provider;
      this.engineProvider = provider2;
   }

   @Override
   public final Object get() {
      return new PabloEngineFactory(this.contextProvider.get(), this.engineProvider.get());
   }
}
