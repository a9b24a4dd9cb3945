/*
 * Pairs a model with the errors that were ignored while producing it.
 */
package app.action

data class ModelErrorComposite<T>(
    val model: T,
    val ignoredErrors: List<Throwable>,
)
