/*
 * Uses reflection to find the fields of a view model or presenter marked with ObservedAnnotation,
 * then calls clear or dispose on each one as a ResettableDisposable. Only fields declared by the
 * object's own class are scanned, because declaredFields leaves out inherited ones. Each field is
 * made accessible before its value is read, so private fields work. If a field cannot be cast, or
 * its call fails, the pass stops with a RuntimeException and later fields are left untouched.
 */
package app.lifecycle

import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.LifecycleListener

/**
 * UTILITY class which performs clearing or disposing of any Subscribers by getting any annotated fields
 */

object SubscriberBinder {

    /**
     * Clearing forgets each held source without stopping a running subscription.
     */
    fun clearViewModelSubscribers(viewModel: BaseViewModel) =
        viewModel.javaClass.declaredFields
            .filter { it.isAnnotationPresent(ObservedAnnotation::class.java) }
            .forEach { field -> clearSubscriber(field.apply { isAccessible = true }[viewModel]) }

    fun clearPresenterSubscribers(presenter: LifecycleListener) =
        presenter.javaClass.declaredFields
            .filter { it.isAnnotationPresent(ObservedAnnotation::class.java) }
            .forEach { field -> clearSubscriber(field.apply { isAccessible = true }[presenter]) }

    /**
     * Disposing stops running subscriptions but keeps their sources, so subscribeIfNeeded can
     * restart them.
     */
    fun disposeViewModelSubscribers(viewModel: BaseViewModel) =
        viewModel.javaClass.declaredFields
            .filter { it.isAnnotationPresent(ObservedAnnotation::class.java) }
            .forEach { field -> disposeSubscriber(field.apply { isAccessible = true }[viewModel]) }

    fun disposePresenterSubscribers(presenter: LifecycleListener) =
        presenter.javaClass.declaredFields
            .filter { it.isAnnotationPresent(ObservedAnnotation::class.java) }
            .forEach { field -> disposeSubscriber(field.apply { isAccessible = true }[presenter]) }

    private fun clearSubscriber(subscriber: Any?) {
        runCatching {
            (subscriber as ResettableDisposable<*>).clear()
        }.onFailure {
            // The message names the failure's cause rather than the failure itself.
            throw RuntimeException(
                when (it) {
                    is ClassCastException -> "Field must be an instance of Subscriber<T>"
                    else -> "Unable to clean: $subscriber. Reason : ${it.cause}"
                }
            )
        }
    }

    private fun disposeSubscriber(subscriber: Any?) {
        runCatching {
            (subscriber as ResettableDisposable<*>).dispose()
        }.onFailure {
            throw RuntimeException(
                when (it) {
                    is ClassCastException -> "Field must be an instance of Subscriber<T>"
                    else -> "Unable to dispose: $subscriber. Reason : ${it.cause}"
                }
            )
        }
    }
}
