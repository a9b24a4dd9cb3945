/*
 * Builds a fresh CoroutineScope on Dispatchers.Default each time get is called, so every caller
 * gets its own scope and Job instead of a shared one.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeProvider implements Factory<CoroutineScope> {
   @Override
   public CoroutineScope get() {
      return Preconditions.checkNotNullFromProvides(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault()));
   }

   public static final class InstanceHolder {
      public static final CoroutineScopeProvider instance = new CoroutineScopeProvider();
   }
}
