/*
 * Narrows a configuration to UserAccelerationConfiguration and returns null for any other type, so
 * it can be used wherever a function is expected.
 */
package app.sensor

object UserAccelerationConfigurationFilter :
    Function1<TupleConfigurationBase, UserAccelerationConfiguration?> {
    override operator fun invoke(configuration: TupleConfigurationBase): UserAccelerationConfiguration? =
        configuration as? UserAccelerationConfiguration
}
