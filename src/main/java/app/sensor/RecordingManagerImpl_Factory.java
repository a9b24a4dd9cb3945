/*
 * Builds a RecordingManagerImpl from eight dependencies, each read from its own provider when get
 * is called. Nothing is cached here, so each get returns a new manager. The coroutine scope and
 * the other parts are shared only as far as their providers are scoped.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;

public final class RecordingManagerImpl_Factory implements Factory<RecordingManagerImpl> {
   public final Provider<DataFactory> dataFactoryProvider;
   public final Provider<ResultFactory> resultFactoryProvider;
   public final Provider<CoroutineScope> scopeProvider;
   public final Provider<ProviderSet> providerSetProvider;
   public final Provider<ConfigProvider2> configProvider2Provider;
   public final Provider<FlowSource4> flowSourceProvider;
   public final Provider<ConfigurationSource> configurationSourceProvider;
   public final Provider<BooleanSource> booleanSourceProvider;

   /**
    * Each argument is stored under the field that get later reads, in the same order
    * RecordingManagerImpl's constructor takes them.
    */
   public RecordingManagerImpl_Factory(Provider<DataFactory> dataFactory, Provider<ResultFactory> resultFactory, Provider<CoroutineScope> scope, Provider<ProviderSet> providerSet, Provider<ConfigProvider2> configProvider2, Provider<FlowSource4> flowSource, Provider<ConfigurationSource> configurationSource, Provider<BooleanSource> booleanSource) {
      dataFactoryProvider = dataFactory;
      resultFactoryProvider = resultFactory;
      scopeProvider = scope;
      providerSetProvider = providerSet;
      configProvider2Provider = configProvider2;
      flowSourceProvider = flowSource;
      configurationSourceProvider = configurationSource;
      booleanSourceProvider = booleanSource;
   }

   @Override
   public RecordingManagerImpl get() {
      // Providers are queried one after another in field order; a provider that throws stops the
      // build before any manager is made.
      DataFactory dataFactory = dataFactoryProvider.get();
      ResultFactory resultFactory = resultFactoryProvider.get();
      CoroutineScope scope = scopeProvider.get();
      ProviderSet providerSet = providerSetProvider.get();
      ConfigProvider2 configProvider2 = configProvider2Provider.get();
      FlowSource4 flowSource = flowSourceProvider.get();
      ConfigurationSource configurationSource = configurationSourceProvider.get();
      BooleanSource booleanSource = booleanSourceProvider.get();
      return new RecordingManagerImpl(dataFactory, resultFactory, scope, providerSet, configProvider2, flowSource, configurationSource, booleanSource);
   }
}
