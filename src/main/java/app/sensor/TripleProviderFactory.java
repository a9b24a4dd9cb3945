/*
 * Builds a StateAffectingHandler from a coroutine scope, the recording manager and a state store,
 * all read from their providers each time get runs.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;

public final class TripleProviderFactory implements Factory<StateAffectingHandler> {
   public final Provider<CoroutineScope> scopeProvider;
   public final Provider<InternalRecordingManager> sessionSourceProvider;
   public final Provider<StateStore> stateStoreProvider;

   public TripleProviderFactory(Provider<CoroutineScope> scope, Provider<InternalRecordingManager> sessionSource, Provider<StateStore> stateStore) {
      this.scopeProvider = scope;
      this.sessionSourceProvider = sessionSource;
      this.stateStoreProvider = stateStore;
   }

   @Override
   public StateAffectingHandler get() {
      // Each call makes a new handler; scope and store are shared only if their providers return
      // the same objects.
      CoroutineScope scope = this.scopeProvider.get();
      InternalRecordingManager sessionSource = this.sessionSourceProvider.get();
      StateStore stateStore = this.stateStoreProvider.get();
      return new StateAffectingHandler(scope, sessionSource, stateStore);
   }
}
