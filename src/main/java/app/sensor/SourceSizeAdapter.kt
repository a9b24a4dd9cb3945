package app.sensor

import com.google.android.gms.location.DetectedActivity

class SourceSizeAdapter(
  private val source: DetectedActivity
) : IntBounds {
  /**
   * Both bounds are read from source on every access: the confidence as lower, the activity
   * type as upper.
   */
  override fun lower(): Int = source.confidence

  override fun upper(): Int = source.type
}
