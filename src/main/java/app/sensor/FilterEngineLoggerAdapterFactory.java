/*
 * Stateless factory that returns a new FilterEngineLoggerAdapter on each get; callers share the
 * one factory in InstanceHolder.
 */
package app.sensor;

import dagger.internal.Factory;

public final class FilterEngineLoggerAdapterFactory implements Factory<FilterEngineLoggerAdapter> {
   @Override
   public FilterEngineLoggerAdapter get() {
      return new FilterEngineLoggerAdapter();
   }

   public static final class InstanceHolder {
      public static final FilterEngineLoggerAdapterFactory instance = new FilterEngineLoggerAdapterFactory();
   }
}
