/*
 * Holds the component and fetches the service locator from it lazily, once.
 */
package app.sensor

object ComponentHolder {
    internal lateinit var component: SensorMarker

    val serviceLocator by lazy {
        (component as SensorEngineComponent).serviceLocatorProvider.get()
    }
}
