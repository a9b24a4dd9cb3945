/*
 * Dagger factory that wraps a freshly resolved ChunkEncoder2 in a new TickChunkSerializer on every
 * get() call.
 */
package app.sensor;

public final class ContextProviderFactory implements dagger.internal.Factory {
   public ContextProviderFactory(javax.inject.Provider<ChunkEncoder2> encoderProvider) {
      this.encoderProvider = encoderProvider;
   }

   @Override
   public final Object get() {
      ChunkEncoder2 encoder = encoderProvider.get();
      return new TickChunkSerializer(encoder);
   }

   public final javax.inject.Provider<ChunkEncoder2> encoderProvider;
}
