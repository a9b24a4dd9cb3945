package app.lifecycle

import app.analytics.Analytics2
import app.errors2.ResultCode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import retrofit2.Response

/**
 * cache() subscribes upstream once and replays the result, so resubscribing does not repeat the
 * upstream work.
 */
fun Completable.cacheCompletable(): Completable = this.cache().applyIoMainSchedulersCompletable()

fun <T : Any> Observable<T>.cacheObservable(delayError: Boolean = false): Observable<T> =
    this.cache().applyIoMainSchedulersObservable(delayError)

fun <T : Any> Single<T>.cacheSingle(): Single<T> = this.cache().applyIoMainSchedulersSingle()

fun <T : Any> Flowable<T>.observeFlowableOnMain(delayError: Boolean = false): Flowable<T> {
    return this.cache()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread(), delayError)

}

/**
 * Returns a successful Response or error if the response is not within the range 200 to 299
 * @throws HttpException if response code is not within the range of 200 to 299
 * @return the Single with the Response
 */
fun <T> Single<Response<T>>.requireSuccessfulResponse(): Single<Response<T>> {
    return this.map(SuccessResponseMapper())
}

/**
 * Maps the Response body with the given function
 * @throws HttpException if the response code is neither 204 nor 207
 * @return the Single with the generic type
 */
fun <T, U : Any> Single<Response<T>>.mapResponseBody(func: (T?) -> U): Single<U> =
    this
        .map {
            // Only 204 and 207 are accepted. 204 passes null to func, 207 passes the body, and
            // every other code throws HttpException, 200 included.
            when (it.code()) {
                204 -> null.run(func)
                207 -> it.body().run(func)
                else -> throw HttpException(it)
            }
        }


/**
 * Success is logged on completion. On error the failure is logged, then the stream continues with
 * whatever callable returns for that error.
 */
fun Completable.trackCompletableResult(
    dynatraceRepository: Analytics2,
    functionality: String,
    callable: (Throwable) -> Completable
): Completable =
    this
        .doOnComplete { dynatraceRepository.logEvent("$functionality Action Success") }
        .onErrorResumeNext {
            Analytics2.AnalyticsDefaults.logExceptionWithDefaults(
                dynatraceRepository,
                "$functionality Action Failure",
                ResultCode.NOT_SET,
                it,
                "",
                10,
                null
            )
            callable(it)
        }

fun <T : Any> Single<T>.trackSingleResult(
    dynatraceRepository: Analytics2,
    functionality: String,
    callable: (Throwable) -> Single<T>
): Single<T> =
    this
        .map {
            dynatraceRepository.logEvent("$functionality Action Success")
            return@map it
        }
        .onErrorResumeNext {
            Analytics2.AnalyticsDefaults.logExceptionWithDefaults(
                dynatraceRepository,
                "$functionality Action Failure",
                ResultCode.NOT_SET,
                it,
                "",
                10,
                null
            )
            callable(it)
        }

fun Completable.applyIoMainSchedulersCompletable(): Completable =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


/**
 * With delayError true, items already queued still reach the observer before an error is
 * delivered.
 */
fun <T : Any> Observable<T>.applyIoMainSchedulersObservable(delayError: Boolean): Observable<T> =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread(), delayError)


fun <T : Any> Single<T>.applyIoMainSchedulersSingle(): Single<T> =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


private class SuccessResponseMapper<T> : Function<Response<T>, Response<T>> {

    override fun apply(t: Response<T>): Response<T> {
        return checkSuccessful(t)
    }

    /**
     * Check response is successful (2xx), otherwise throws an error
     *
     * @param response response to check
     * @return response if successful
     * @throws HttpException if response is not successful
     */
    fun checkSuccessful(response: Response<T>): Response<T> = when {
        // isSuccessful covers codes 200 to 299; for example, 204 passes and 304 throws.
        response.isSuccessful -> response
        else -> throw HttpException(response)
    }
}
