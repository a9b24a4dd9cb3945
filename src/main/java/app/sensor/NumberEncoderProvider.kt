package app.sensor

/**
 * Each get() reads the factory holder's source and passes its encoder through dq.g.d.
 */
public class NumberEncoderProvider : dq.d_2<FixedFloatEncoder> {
  private val numberEncoderSource: cs.a_2<DefaultNumberEncoder> =
      DefaultNumberEncoderFactory.InstanceHolder.INSTANCE

  public override fun get(): FixedFloatEncoder = dq.g.d(numberEncoderSource.get())
}
