package app.sensor;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new GoogleActivityWrapper on each get(). The context, handler provider and client
 * come from their providers each time.
 */
public final class ActivityRecognitionWrapperFactory implements Factory<GoogleActivityWrapper> {
   public final Provider<Context> contextProvider;
   public final Provider<HandlerProvider> handlerProvider;
   public final Provider<com.google.android.gms.location.ActivityRecognitionClient> clientProvider;

   /**
    * The client parameter is the component's ActivityRecognitionClient provider, stored as the client provider.
    */
   public ActivityRecognitionWrapperFactory(Factory context, Provider handler, Provider client) {
      this.contextProvider = context;
      this.handlerProvider = handler;
      this.clientProvider = client;
   }

   @Override
   public GoogleActivityWrapper get() {
      Context context = this.contextProvider.get();
      HandlerProvider handler = this.handlerProvider.get();
      com.google.android.gms.location.ActivityRecognitionClient client = this.clientProvider.get();
      return new GoogleActivityWrapper(context, handler, client);
   }
}
