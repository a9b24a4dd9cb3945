package app.sensor

internal object EventCaster : (ConfigModel) -> QuaternionGameRotationConfiguration? {
  /**
   * Any config of another type maps to null.
   */
  override fun invoke(
    conf: ConfigModel
  ): QuaternionGameRotationConfiguration? = when (conf) {
    is QuaternionGameRotationConfiguration -> conf
    else -> null
  }
}
