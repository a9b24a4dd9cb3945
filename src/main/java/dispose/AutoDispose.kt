package dispose

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableConverter

/**
 * Converter for `Observable.as`: the stream stays an Observable, and its subscription is disposed
 * by whoever subscribed to it (the view models' ObservableSubscriber, cleared with them).
 */
object AutoDispose {
    fun <T : Any> autoDispose(): ObservableConverter<T, Observable<T>> =
        ObservableConverter { upstream -> upstream }
}
