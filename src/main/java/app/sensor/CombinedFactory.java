/*
 * Dagger factory that builds a new RecognitionRequestHandler on each get call, resolving the
 * UserActivityRepository and SensorStatus providers at that moment.
 */
package app.sensor;

public final class CombinedFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<UserActivityRepository> firstSource;
   public final javax.inject.Provider<SensorStatus> secondSource;

   public CombinedFactory(javax.inject.Provider<UserActivityRepository> provider, javax.inject.Provider<SensorStatus> provider2) {
      this.firstSource = provider;
      this.secondSource = provider2;
   }

   @Override
   public final Object get() {
      return new RecognitionRequestHandler(this.firstSource.get(), this.secondSource.get());
   }
}
