/*
 * Narrows a tuple configuration to QuaternionGameRotationConfiguration, returning null for every
 * other subtype.
 */
package app.sensor

object EventCaster : (TupleConfigurationBase) -> QuaternionGameRotationConfiguration? {
  override fun invoke(
    conf: TupleConfigurationBase
  ): QuaternionGameRotationConfiguration? = when (conf) {
    is QuaternionGameRotationConfiguration -> conf
    else -> null
  }
}
