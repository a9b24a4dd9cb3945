/*
 * Property delegate, starting at null, that forwards each value assigned through it to the owner's
 * currentConfigPublisher, including null and values equal to the previous one.
 */
package app.sensor

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/*
 * Publishes every newly assigned recording configuration through the owner's publisher.
 */
class ObservableChangeDelegate(private val owner: SelfConfiguringInternalEngine) :
    ObservableProperty<RecordingConfiguration?>(null) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: RecordingConfiguration?,
        newValue: RecordingConfiguration?
    ) {
        owner.currentConfigPublisher.onResult(
            newValue
        )
    }
}
