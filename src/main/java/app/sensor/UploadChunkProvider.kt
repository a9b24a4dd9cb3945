/*
 * Dagger factory returning the ChunkSerializer from its provider as the ChunkEncoder2, throwing if
 * it is null.
 */
package app.sensor

public class UploadChunkProvider(
  private val uploadChunkPackerProvider: javax.inject.Provider<ChunkSerializer>
) : dagger.internal.Factory<ChunkEncoder2> {
  public override fun get(): ChunkEncoder2 = dagger.internal.Preconditions.checkNotNullFromProvides(uploadChunkPackerProvider.get())
}
