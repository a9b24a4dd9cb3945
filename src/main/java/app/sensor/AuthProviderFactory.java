package app.sensor;

public final class AuthProviderFactory implements dq.d_2 {
   public final cs.a_2<HandlerProvider> source;

   public AuthProviderFactory(cs.a_2<HandlerProvider> provider) {
      this.source = provider;
   }

   @Override
   public final Object get() {
      // Wraps the handler provider's value in a new CoroutineDispatcherProvider each call.
      return new CoroutineDispatcherProvider(this.source.get());
   }
}
