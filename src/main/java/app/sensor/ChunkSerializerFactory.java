/*
 * Dagger factory that builds a ChunkSerializer from two Packer providers and asks each provider
 * for a value on every get call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChunkSerializerFactory implements Factory {
  public final Provider<Packer> firstProvider;

  public final Provider<Packer> secondProvider;

  public ChunkSerializerFactory(Provider<Packer> firstProvider, Provider<Packer> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public final Object get() {
    // The Packer from firstProvider is always passed first and the one from secondProvider second.
    return new ChunkSerializer(firstProvider.get(), secondProvider.get());
  }
}
