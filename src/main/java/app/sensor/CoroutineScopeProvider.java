package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * A stateless factory. InstanceHolder shares one instance across all users.
 */
public final class CoroutineScopeProvider implements Factory<CoroutineScope> {
   @Override
   public CoroutineScope get() {
      return (CoroutineScope)Preconditions.checkNotNullFromProvides(ys.n0_2.a(ys.c1_2.a()));
   }

   public static final class InstanceHolder {
      public static final CoroutineScopeProvider instance = new CoroutineScopeProvider();
   }
}
