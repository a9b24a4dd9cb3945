package app.sensor

public class UploadChunkProvider(
  private val uploadChunkPackerProvider: cs.a_2<ChunkSerializer>
) : dq.d_2<ChunkEncoder2> {
  /**
   * Each get() fetches a ChunkSerializer and passes it through dq.g.d as a ChunkEncoder2.
   */
  public override fun get(): ChunkEncoder2 = dq.g.d(uploadChunkPackerProvider.get())
}
