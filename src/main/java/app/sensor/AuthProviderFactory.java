/*
 * Dagger factory that builds a new CoroutineDispatcherProvider from the HandlerProvider its
 * provider supplies, each time get is called.
 */
package app.sensor;

public final class AuthProviderFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<HandlerProvider> source;

   public AuthProviderFactory(javax.inject.Provider<HandlerProvider> provider) {
      this.source = provider;
   }

   @Override
   public final Object get() {
      return new CoroutineDispatcherProvider(this.source.get());
   }
}
