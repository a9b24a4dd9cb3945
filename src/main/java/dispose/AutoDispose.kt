package dispose

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableConverter

/**
 * Hands a stream on for `Observable.as`: the subscriber that takes the result disposes of it when
 * its scope ends, so the stream itself passes through unchanged.
 */
object AutoDispose {
    fun <T : Any> autoDispose(): ObservableConverter<T, Observable<T>> = ObservableConverter { it }
}
