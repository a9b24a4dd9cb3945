package app.sensor

import app.source.SizeSource

class SourceSizeAdapter(
  private val source: SizeSource
) : ActivityRecord {
  /**
   * Both bounds are read from source on every access.
   */
  override val lower: Int
      get() = source.lower

  override val upper: Int
      get() = source.upper
}
