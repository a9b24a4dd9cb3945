package app.contract

import app.annotation.FieldAnnotation
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.io.Serializable
import java.lang.reflect.Field

/**
 * A presenter whose fields marked with [FieldAnnotation] outlive the screen: saveFields hands
 * their values to the attached listener, which keeps them in the saved instance state, and
 * restoreFields writes them back.
 */
abstract class SavablePresenter : LifecycleListener {

    interface StateSaveListener {
        fun onStateSaved(instanceSaver: PresenterState)
    }

    /**
     * The saved values, keyed by declaring class and field name.
     */
    class PresenterState(val values: HashMap<String, Serializable?>) : Serializable

    private var stateSaveListener: StateSaveListener? = null

    fun attachDisplay(listener: StateSaveListener) {
        stateSaveListener = listener
    }

    fun saveFields() {
        val values = HashMap<String, Serializable?>()
        savedFields().forEach { field -> values[field.key()] = field.get(this) as? Serializable }
        stateSaveListener?.onStateSaved(PresenterState(values))
    }

    /**
     * A null state (nothing was saved) leaves every field as it is.
     */
    fun restoreFields(state: PresenterState?) {
        if (state == null) return
        savedFields().forEach { field ->
            if (state.values.containsKey(field.key())) {
                field.set(this, state.values[field.key()])
            }
        }
    }

    private fun Field.key() = "${declaringClass.name}.$name"

    private fun savedFields(): List<Field> =
        generateSequence<Class<*>>(javaClass) { it.superclass }
            .takeWhile { it != SavablePresenter::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(FieldAnnotation::class.java) }
            .onEach { it.isAccessible = true }
            .toList()
}
