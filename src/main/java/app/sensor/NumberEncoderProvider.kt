/*
 * Dagger factory that hands out a FixedFloatEncoder from a shared TimeUnitConverter provider,
 * through an unchecked cast, and throws if the provider yields null.
 */
package app.sensor

public class NumberEncoderProvider : dagger.internal.Factory<FixedFloatEncoder> {
  @Suppress("UNCHECKED_CAST")
  private val numberEncoderSource: javax.inject.Provider<TimeUnitConverter> =
      NewInstanceFactory.Holder.INSTANCE as javax.inject.Provider<TimeUnitConverter>

  public override fun get(): FixedFloatEncoder = dagger.internal.Preconditions.checkNotNullFromProvides(numberEncoderSource.get())
}
