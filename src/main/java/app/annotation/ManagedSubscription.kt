package app.annotation

/**
 * Marks a presenter's subscriber field whose subscription the presenter manages over its
 * lifecycle (it re-subscribes the field on resume).
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class ManagedSubscription
