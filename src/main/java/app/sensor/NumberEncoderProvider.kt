package app.sensor

/**
 * Each get() reads the factory holder's source and passes its encoder through dq.g.d.
 */
public class NumberEncoderProvider : dagger.internal.Factory<FixedFloatEncoder> {
  private val numberEncoderSource: javax.inject.Provider<DefaultNumberEncoder> =
      DefaultNumberEncoderFactory.InstanceHolder.INSTANCE

  public override fun get(): FixedFloatEncoder = dagger.internal.Preconditions.checkNotNullFromProvides(numberEncoderSource.get())
}
